package com.belvatia.hqb.beans.manager;

/**
 * Pass-through push message from the Uface terminal, parsed from the push content and posted
 * on EventBus as a signal; none of its fields is read, so none is mapped.
 */
public class UfacePushDataBean {
}
