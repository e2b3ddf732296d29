/*
 * Opens the train station picker, the journey city picker and the text input screen through plugin
 * calls on Bridge. It acts on each screen as a user would and checks the text that bridge.answers
 * returns. The station and city requests carry no rows for the names picked, so those rows must
 * come from data the pickers load themselves. The journey city picker and the input screen reply
 * by activity result, which needs receiveResult on UIView; the train picker's answer is read
 * without it.
 */
package com.tallevia.bluesky;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevia.bluesky.utils.SortModelJourney;
import com.tallevia.bluesky.utils.SortModelTrain;
import com.tallevia.plugin.InputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train station picker, the journey city picker (stations and cities from the assets) and text input. */
@RunWith(RobolectricTestRunner.class)
public class StationAndInputTest {

    /**
     * Returns the first row that is a train station with that Chinese name or a journey city with
     * that name. Since && binds tighter than ||, each half pairs a type check with its own name
     * test. A name that is not listed fails the test instead of returning -1.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SortModelTrain && name.equals(((SortModelTrain) item).getNameCN())
                    || item instanceof SortModelJourney && name.equals(((SortModelJourney) item).getCityName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void trainStationFromTheAssetsIsAnswered() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // The recent and added station lists are empty, so 杭州东 can only come from the station data
        // the picker loads.
        bridge.exec("FligthAirCity", "showTrainStation", "Train1", "[{\"language\":\"zh-cn\",\"recent\":[],"
                + "\"addingTrainStations\":[]}]");
        bridge.answers(300);
        Intent intent = shadowOf(view).getNextStartedActivity();
        TrainCityActivity picker = Robolectric.buildActivity(TrainCityActivity.class, intent).setup().get();
        ListView list = picker.findViewById(MResource.getIdByName(picker, "id", "country_lvcountry_train"));
        int hangzhou = position(list, "杭州东");
        list.performItemClick(null, hangzhou, hangzhou);
        String answers = bridge.answers(200);
        // The answer must hold the picked station's Chinese name and its Hangzhoudong spelling as
        // well as the callback id.
        assertTrue(answers, answers.contains("Train1") && answers.contains("杭州东") && answers.contains("Hangzhoudong"));
    }

    @Test
    public void journeyCityIsAnsweredWithItsInternationalFlag() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // The hot list holds only SHA, so the 成都 row picked below comes from the picker's own city
        // list; its answer must still carry CTU and the international flag N.
        bridge.exec("FligthAirCity", "showJourneyCity", "Journey1", "[{\"language\":\"zh-cn\","
                + "\"domesticHotList\":[{\"cityCode\":\"SHA\",\"cityName\":\"上海\",\"cityPinYin\":\"shanghai\",\"international\":\"N\"}],"
                + "\"domesticRecentList\":[],\"internationalHotList\":[],\"internationalRecentList\":[]}]");
        bridge.answers(300);
        Intent intent = shadowOf(view).getNextStartedActivity();
        JourneyCityActivity picker = Robolectric.buildActivity(JourneyCityActivity.class, intent).setup().get();
        ListView list = picker.findViewById(MResource.getIdByName(picker, "id", "country_lvcountry"));
        int chengdu = position(list, "成都");
        list.performItemClick(null, chengdu, chengdu);
        // The city picker replies through its activity result, handed back to UIView here so the
        // plugin can answer.
        shadowOf(view).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String answers = bridge.answers(200);
        assertTrue(answers, answers.contains("Journey1") && answers.contains("CTU") && answers.contains("\"international\":\"N\""));
    }

    @Test
    public void textInputAnswersTheEditedText() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("Input", "input", "Input1", "[{\"windowTitle\":\"备注\",\"editContent\":\"出差\",\"buttonLabel\":\"完成\","
                + "\"maxLength\":20,\"rows\":3}]");
        Intent intent = shadowOf(view).getNextStartedActivity();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
        // The first EditText and the first Button in depth-first order are used, so this relies on
        // the input field and the confirm button coming first in the layout.
        EditText edit = findFirst(input.getWindow().getDecorView(), EditText.class);
        edit.setText("出差北京");
        findFirst(input.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(view).receiveResult(intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("Input1") && answers.contains("出差北京"));
    }

    @Test
    public void textInputIsAnsweredAfterBack() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("Input", "input", "Input2", "[{\"windowTitle\":\"备注\",\"editContent\":\"出差\",\"buttonLabel\":\"完成\","
                + "\"maxLength\":20,\"rows\":3}]");
        Intent intent = shadowOf(view).getNextStartedActivity();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
        // Leaves by back instead of the button; an answer must still arrive, with exactly this
        // prefix before the callback id.
        input.onBackPressed();
        shadowOf(view).receiveResult(intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("F09 Input2 s"));
    }

    /**
     * Depth first, parent before children: the view itself wins if it matches, otherwise children
     * are tried in index order; null when no view in the tree has the type.
     */
    static <T> T findFirst(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = findFirst(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
