package com.melvivel.activity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TravelItineraryTest {

    @Before
    public void setUp() throws Exception {
        TravelTestSupport.signIn();
    }

    @Test
    public void airTabListsTheJourneysOfTheServer() throws Exception {
        final AvicCarTravelRecordActivity activity = open(AvicCarTravelRecordActivity.class, new Intent());
        waitFor("the air journeys", () -> shows(activity, "MU5102"));
        assertTrue(shows(activity, "CA1501"));
    }
}
