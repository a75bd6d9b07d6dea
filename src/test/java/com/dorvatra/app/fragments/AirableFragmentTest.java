/*
 * Feeds AirableFragment LUCI replies by posting MessageEvents on the default EventBus, with no
 * speaker involved. A DdmsNode built by reflection from a NOTIFY text is put straight into
 * DdmsScanner's private allNodes map so the fragment can find its address; forgetSpeakers empties
 * that map after each test. The test loads a two-item Airable page, asks the view model to add
 * item 17 to favourites, replies with a save success and checks that only that item's flag
 * changed.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.adapters.AirableAdapter;
import com.dorvatra.app.viewmodels.AirableViewModel;
import com.renridor.librecontroller.event.MessageEvent;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/** The Airable page of one speaker, fed the speaker's LUCI replies through the event bus. */
@RunWith(RobolectricTestRunner.class)
public class AirableFragmentTest {
    private static final String ADDRESS = "10.0.0.61";

    @SuppressWarnings("unchecked")
    private static Map<String, DdmsNode> scannedNodes() throws Exception {
        // allNodes is private, so it is read by reflection and the live map is returned, letting
        // the test add and clear nodes directly.
        Field allNodes = DdmsScanner.class.getDeclaredField("allNodes");
        allNodes.setAccessible(true);
        return (Map<String, DdmsNode>) allNodes.get(DdmsScanner.INSTANCE);
    }

    private static void reply(String payload, int box) {
        // Each reply is a LuciMessage with the given payload and box number and a fixed third
        // argument 2; idling runs any main-thread work the reply posts before the caller checks.
        EventBus.getDefault().post(new MessageEvent(ADDRESS, new LuciMessage(payload, (short) box, (byte) 2)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetSpeakers() throws Exception {
        scannedNodes().clear();
    }

    @Test
    public void favouriteReplyMarksTheItemWithThatId() throws Exception {
        // The constructor is not public, so it is opened by reflection; the listener argument is
        // null.
        Constructor<DdmsNode> c = DdmsNode.class.getDeclaredConstructor(
                String.class, String.class, DdmsNode.ActionListener.class);
        c.setAccessible(true);
        scannedNodes().put(ADDRESS, c.newInstance(ADDRESS, "NOTIFY * HTTP/1.1\r\nDeviceName: Den\r\n", null));
        AirableFragment page = new AirableFragment();
        Bundle args = new Bundle();
        args.putString("address", ADDRESS);
        page.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before the replies
        // arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // A HOME reply comes first, then the AIRABLE page with items 5 and 17, both unmarked; both
        // use box 42.
        reply("{\"CMD ID\":1,\"Window CONTENTS\":{\"Browser\":\"HOME\"}}", 42);
        reply("{\"CMD ID\":1,\"Window CONTENTS\":{\"Browser\":\"AIRABLE\",\"PageNo\":1,\"TotalItems\":2,"
                + "\"ItemList\":[{\"Item ID\":5,\"Name\":\"Jazz\",\"ItemType\":\"Folder\",\"Fav\":0},"
                + "{\"Item ID\":17,\"Name\":\"Blues\",\"ItemType\":\"Folder\",\"Fav\":0}]}}", 42);
        RecyclerView list = page.requireView().findViewById(R.id.airableItemList);
        AirableAdapter adapter = (AirableAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // With the fragment as owner, ViewModelProvider returns the same AirableViewModel instance
        // the fragment uses.
        new ViewModelProvider(page).get(AirableViewModel.class)
                .handleActionWithItem(ADDRESS, "17", AirableViewModel.ACTION_ADD_TO_FAV);
        // The success reply names no item; the flag must land on id 17 (row 1) from the preceding
        // request and leave row 0 at "0".
        reply("GENERIC_FAV_SAVE_SUCCESS", 70);

        assertEquals("0", adapter.getAirableItemsList().get(0).getItemFAV());
        assertEquals("1", adapter.getAirableItemsList().get(1).getItemFAV());
    }
}
