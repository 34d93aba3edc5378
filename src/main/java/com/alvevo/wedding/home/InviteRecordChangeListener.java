/*
 * An empty interface, so implementing it adds no required methods.
 */
package com.alvevo.wedding.home;

public interface InviteRecordChangeListener {
}
