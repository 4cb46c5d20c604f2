/*
 * Part of the backend stand-in (see StubServer): the paths of freshman check-in, the room roster and student search.
 */
package stubserver;

class FreshmanPaths {
    static void register(final StubServer s) {
    }
}
