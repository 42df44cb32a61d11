// Stand-in for Play Core's review info: a token from requestReviewFlow, used once to launch the
// review flow.
package review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
