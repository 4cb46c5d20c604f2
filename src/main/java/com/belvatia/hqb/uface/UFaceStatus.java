/*
 * Groups the two callback interfaces a UFaceHelper caller can register for device switch results.
 */
package com.belvatia.hqb.uface;

public class UFaceStatus
{
    public interface UFaceOpen
    {
        void OpenSuccess();
    }

    public interface UFaceClose
    {
        void CloseSuccess();
    }
}
