/*
 * Part of the backend stand-in (see StubServer): the paths of the Uface terminal (binding, recognition, push) and the OSS photo store.
 */
package stubserver;

class UfacePaths {
    static void register(final StubServer s) {
    }
}
