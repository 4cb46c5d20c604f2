/*
 * Part of the backend stand-in (see StubServer): the paths of venue booking, duty and violation records, weekend whereabouts and holiday stays.
 */
package stubserver;

class VenuePaths {
    static void register(final StubServer s) {
    }
}
