package com.nortator.note;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.nortator.note.db.dao.BiJiDao;
import com.nortator.note.db.dao.BicihaoDao;
import com.nortator.note.db.dao.PhoneLinkmanDao;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Runs the app under Robolectric against the portal stand-in, started here on a free port unless
 * the system property portal.url points at one already running.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /**
     * Takes the phone's telephony interface from the device stand-in in stubs/, as a device of the
     * app's time has it, rather than from the SDK jar, whose copy lacks the calls the app makes.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // A class that is not acquired is loaded outside the sandbox without instrumentation,
            // so the test code and the app see the same ITelephony class.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("com.android.internal.telephony.ITelephony").build();
        }
    }

    protected static PortalServer portal;

    static {
        if (System.getProperty("portal.url") == null) {
            try {
                // Port 0 takes a free port, and getPort reports the one chosen. The property is
                // set in a static block, so it is in place before any test's app code runs.
                portal = new PortalServer(0, "stubs/portal/data.json");
            } catch (Exception e) {
                // A failed start stops this class from initializing, so every test using it fails.
                throw new IllegalStateException(e);
            }
            System.setProperty("portal.url", "http://127.0.0.1:" + portal.getPort() + "/portal");
        }
    }

    protected Application app = RuntimeEnvironment.getApplication();

    /** No phone service is bound here, so the app reaches no telephony interface, as on a phone that hides it. */
    @Before
    public void clearTablesAndUnbindPhoneService() {
        ShadowServiceManager.setServiceAvailability(Context.TELEPHONY_SERVICE, false);
        new BicihaoDao(app).deleteAll();
        new BiJiDao(app).deleteAll();
        new PhoneLinkmanDao(app).deleteAll();
    }

    /** Runs the main looper, where network replies arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep each give at least about 10 seconds before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Lets replies that are still on their way arrive. */
    protected static void settle() throws InterruptedException {
        // This is a fixed 300 ms wait with no condition; prefer waitFor when the result can be
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the activity starts, once it has started one. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // An array is used because the lambda can only capture effectively final variables.
        // getNextStartedActivity takes each intent off the queue, so each call returns the
        // following one.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs any work the click posted before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a provider for the authority holding the rows that a test inserts, as the phone's data. */
    protected static Rows phoneData(String authority) {
        return Robolectric.setupContentProvider(Rows.class, authority);
    }

    public static class Rows extends ContentProvider {
        private SQLiteDatabase db;
        /** The cursor of the latest query, to see that the app closes it. */
        Cursor last;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so the rows last only as long as this
            // provider.
            db = SQLiteDatabase.create(null);
            // One table carries both call-log and contact columns, so the same provider can serve
            // as either authority.
            db.execSQL("create table rows (_id integer primary key, name text, number text, date integer,"
                    + " duration integer, type integer, display_name text, data1 text, sort_key text,"
                    + " contact_id integer, photo_id integer, lookup text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so every query reads the one table. The cursor is kept so a test
            // can check whether it was closed.
            return last = db.query("rows", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is returned as given, not one naming the new row.
            db.insert("rows", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
