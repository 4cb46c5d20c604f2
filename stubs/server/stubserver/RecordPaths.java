/*
 * Part of the backend stand-in (see StubServer): the paths of the records browser and the visitor register.
 */
package stubserver;

class RecordPaths {
    static void register(final StubServer s) {
    }
}
