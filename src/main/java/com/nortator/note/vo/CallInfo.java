/*
 * Empty class with no fields or methods.
 */
package com.nortator.note.vo;

public class CallInfo {
}
