/*
 * Part of the backend stand-in (see StubServer): the paths of bulk goods, illegal goods and late returns.
 */
package stubserver;

class GoodsPaths {
    static void register(final StubServer s) {
    }
}
