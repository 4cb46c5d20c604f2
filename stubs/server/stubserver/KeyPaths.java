/*
 * Part of the backend stand-in (see StubServer): the paths of student and non-student key lending.
 */
package stubserver;

class KeyPaths {
    static void register(final StubServer s) {
    }
}
