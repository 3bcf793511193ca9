/*
 * Checks the local tables behind the DAOs. A note saved twice for one number keeps only the
 * second, and a record's fields survive storage and then deletion. Linkmen can be updated and
 * deleted and report their newest createtime. A linkman download adds only linkmen the table does
 * not yet hold.
 */
package com.nortator.note;

import static org.junit.Assert.*;

import com.nortator.note.db.dao.BiJiDao;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.db.dao.PhoneLinkmanDao;
import com.nortator.note.logic.entity.vo.AllBicihao;
import com.nortator.note.logic.entity.vo.TelInfo;
import com.nortator.note.logic.httprequest.PortalService;
import com.nortator.note.utils.CacheService;

import org.junit.Test;

import java.util.List;

public class StorageTest extends AppTestBase {

    /**
     * createtime feeds getMaxTime, as the values 100 and 200 below show.
     */
    private static TelInfo linkman(int telid, String telnum, int createtime, String name) {
        TelInfo tel = new TelInfo();
        tel.setTelid(telid);
        tel.setTelnum(telnum);
        tel.setCreatetime(createtime);
        tel.setLinkman(name);
        return tel;
    }

    @Test
    public void saveBiJiReplacesTheNote() {
        BiJiDao dao = new BiJiDao(app);
        dao.saveBiJi("13900000002", "first");
        dao.saveBiJi("13900000002", "second");
        // Both saves use one number, so a single row remains, holding the second text.
        assertEquals(1, dao.readAllPhones().size());
        assertEquals("second", dao.getItemInfo("13900000002").getContent());
    }

    @Test
    public void recordRoundTrip() {
        BicihaoDao dao = new BicihaoDao(app);
        AllBicihao record = new AllBicihao();
        record.setPhone("13900000002");
        record.setHmdstatus("1");
        record.setPjnr("常联系");
        record.setHomepage("http://example.org/");
        dao.insert(record);
        AllBicihao stored = dao.getItemInfo("13900000002");
        assertEquals("1", stored.getHmdstatus());
        assertEquals("常联系", stored.getPjnr());
        assertEquals("http://example.org/", stored.getHomepage());
        dao.delete("13900000002");
        assertNull(dao.getItemInfo("13900000002"));
    }

    @Test
    public void linkmanUpdateDeleteAndMaxTime() {
        PhoneLinkmanDao dao = new PhoneLinkmanDao(app);
        // An empty table gives 0.
        assertEquals(0, dao.getMaxTime());
        dao.insert(linkman(1, "13900000002", 100, "张三"));
        dao.insert(linkman(2, "13900000004", 200, "李四"));
        assertEquals(200, dao.getMaxTime());

        // Only 13900000002's row changes; 13900000004 keeps its name.
        dao.update(linkman(1, "13900000002", 100, "张三丰"));
        assertEquals("张三丰", dao.getItemInfo("13900000002").getLinkman());
        assertEquals("李四", dao.getItemInfo("13900000004").getLinkman());

        dao.delete("13900000004");
        assertNull(dao.getItemInfo("13900000004"));
        assertEquals(1, dao.readAllPhones().size());
    }

    @Test
    public void getTelListAsksOnlyForNewerLinkmen() throws Exception {
        CacheService.setUserInfo(app, "13800000001", "123456", "13800000001");
        PhoneLinkmanDao dao = new PhoneLinkmanDao(app);
        // The newest stored createtime is 100. After the download the table holds this linkman
        // plus one new one, two in all, with 13900000004 among them.
        dao.insert(linkman(1, "13900000002", 100, "张三"));
        boolean[] done = new boolean[1];
        // The callback only sets done, which waitFor polls.
        PortalService.getInstance().getTelList(app, () -> done[0] = true);
        waitFor(() -> done[0]);
        List<TelInfo> all = dao.readAllPhones();
        assertEquals(2, all.size());
        assertEquals("李四", dao.getItemInfo("13900000004").getLinkman());
    }
}
