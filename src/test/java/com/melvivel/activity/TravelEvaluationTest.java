/*
 * Robolectric tests of rating a provider and of the provider's review list, run against StubServer
 * after TravelTestSupport.signIn, with TravelTestSupport.drain after each test. The first test
 * checks that a rating is refused until an overall score is given. It then fills every score and a
 * suggestion, and finds the saved review in the list. The second test reaches the rating screen
 * from a journey's detail and checks that it names the journey's provider.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tallevia.newbluesky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.started;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Provider evaluations: rating a provider and the provider's reviews. */
@RunWith(RobolectricTestRunner.class)
public class TravelEvaluationTest {

    /**
     * The six rating bars the first test fills; each bar is scored by clicking its child at index
     * 3, so every bar must have at least four children.
     */
    private static final int[] RATINGS = {R.id.all_ratingbar, R.id.ticket_ratingbar, R.id.sms_ratingbar,
            R.id.exit_ratingbar, R.id.tel_ratingbar, R.id.confirm_ratingbar};

    @Before
    public void setUp() throws Exception {
        TravelTestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TravelTestSupport.drain();
    }

    @Test
    public void aRatingNeedsEveryScoreAndThenJoinsTheReviews() throws Exception {
        // serverId picks provider 3 in the stub data and journeyId the journey rated; the review
        // list later opens with the same serverId.
        Intent intent = new Intent().putExtra("serverId", "3").putExtra("journeyId", "103");
        final AvicCarServerEvaluateActivity activity = open(AvicCarServerEvaluateActivity.class, intent);
        waitFor("the provider", () -> shows(activity, "空港嘉华"));
        assertEquals(R.drawable.sponsor_logo, shadowOf(activity.findViewById(R.id.server_icon_imv).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.eva_txv).performClick();
        // Submitting with no score at all is refused with this toast, and the screen stays open.
        assertEquals("请您作出整体评价", ShadowToast.getTextOfLatestToast());

        for (int id : RATINGS) {
            ((ViewGroup) activity.findViewById(id)).getChildAt(3).performClick();
        }
        ((EditText) activity.findViewById(R.id.suggest_edt)).setText("退改处理很快");
        activity.findViewById(R.id.eva_txv).performClick();
        waitFor("the saved rating", activity::isFinishing);
        // Result code 2 is what the screen hands back once the rating has been saved.
        assertEquals(2, shadowOf(activity).getResultCode());

        final AvicCarEvaListActivity reviews = open(AvicCarEvaListActivity.class, new Intent().putExtra("serverId", "3"));
        waitFor("the reviews", () -> shows(reviews, "全部评价(1)"));
        // my_eva_txv switches the list to the user's own reviews, where the suggestion typed above
        // must appear.
        reviews.findViewById(R.id.my_eva_txv).performClick();
        waitFor("my reviews", () -> shows(reviews, "退改处理很快"));
    }

    @Test
    public void aJourneysRatingNamesItsProvider() throws Exception {
        final AvicCarTravelDetailActivity detail = open(AvicCarTravelDetailActivity.class,
                new Intent().putExtra("journeyId", "5001").putExtra("flag", "2"));
        waitFor("the journey", () -> shows(detail, "CA1501"));
        detail.findViewById(R.id.evaluate_txv).performClick();
        // started(detail) gives the Intent the detail started, and that Intent carries the
        // journey's provider to the rating screen.
        final AvicCarServerEvaluateActivity rating = open(AvicCarServerEvaluateActivity.class, started(detail));
        waitFor("its provider", () -> shows(rating, "国航"));
    }
}
