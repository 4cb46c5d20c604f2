/*
 * Part of the backend stand-in (see StubServer): the paths of dorm scoring, room checks and the offline uploads (illegal goods, room checks, scores).
 */
package stubserver;

class ScorePaths {
    static void register(final StubServer s) {
    }
}
