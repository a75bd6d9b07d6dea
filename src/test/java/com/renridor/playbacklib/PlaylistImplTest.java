/*
 * Tests PlaylistImpl's stepping and editing in each PlayShuffle mode, using playables built by
 * items(). NORMAL, REPEAT_ALL and REPEAT_ONE walk the stored order. The shuffle modes walk a
 * display order that holds the same items as the stored one and starts at the current item. The
 * tests check that nextPlayable, setCurrentNo, mode changes and edits (append, insertNextPlayable,
 * move, remove, clear) keep the current item and keep both orders holding the same items.
 */
package com.renridor.playbacklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renridor.dlnalib.dms.model.MetadataPlayable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class PlaylistImplTest {

    /**
     * Each playable gets its own name (item0, item1, …), so the assertSame checks can tell them
     * apart and the HashSet comparisons count them as distinct.
     */
    private static List<IPlayable> items(int count) {
        List<IPlayable> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add(new MetadataPlayable("item" + i));
        return items;
    }

    @Test
    public void plainModesStepThroughStoredOrder() {
        List<IPlayable> items = items(3);
        PlaylistImpl normal = new PlaylistImpl(PlayShuffle.NORMAL, items);
        // From the first item, nextPlayable(false, true) gives null in NORMAL, while REPEAT_ALL
        // below wraps the same call round to the last item.
        assertNull(normal.nextPlayable(false, true));
        assertSame(items.get(1), normal.nextPlayable(true, false));
        assertSame(items.get(2), normal.nextPlayable(true, false));
        assertNull(normal.nextPlayable(true, false));
        assertSame(items.get(2), normal.currentPlayable());

        PlaylistImpl repeatAll = new PlaylistImpl(PlayShuffle.REPEAT_ALL, items);
        assertSame(items.get(2), repeatAll.nextPlayable(false, true));
        assertSame(items.get(0), repeatAll.nextPlayable(true, false));

        PlaylistImpl repeatOne = new PlaylistImpl(PlayShuffle.REPEAT_ONE, items);
        // In REPEAT_ONE, nextPlayable(true, false) hands back the same item, but
        // nextPlayable(false, true) still moves, here wrapping from item 0 to item 2.
        assertSame(items.get(0), repeatOne.nextPlayable(true, false));
        assertSame(items.get(2), repeatOne.nextPlayable(false, true));
    }

    @Test
    public void shuffleModesPlayAPermutationThatStartsWithTheCurrentItem() {
        List<IPlayable> items = items(6);
        PlaylistImpl all = new PlaylistImpl(PlayShuffle.SHUFFLE_ALL, items);
        List<IPlayable> order = new ArrayList<>(all.getDisplayPlaylist());
        assertEquals(new HashSet<>(items), new HashSet<>(order));
        assertSame(items.get(0), order.get(0));
        // Stepping runs through the display order and wraps: with 6 items, steps 1 to 5 give
        // order[1] to order[5], and step 6 gives order[6 % 6] = order[0] again.
        for (int i = 1; i <= items.size(); i++)
            assertSame(order.get(i % items.size()), all.nextPlayable(true, false));
        assertTrue(all.setCurrentNo(4));
        assertSame(items.get(4), all.currentPlayable());
        // The assertion expects the same number that setCurrentNo was given.
        assertEquals(4, all.getDisplayIndex(false));

        PlaylistImpl once = new PlaylistImpl(PlayShuffle.SHUFFLE, items);
        // In SHUFFLE, nextPlayable(false, true) on the first item keeps it rather than wrapping.
        assertSame(items.get(0), once.nextPlayable(false, true));
        for (int i = 1; i < items.size(); i++) once.nextPlayable(true, false);
        // After the start item and five forward steps, the last of the six items is current, so
        // SHUFFLE gives null instead of wrapping round.
        assertNull(once.nextPlayable(true, false));

        PlaylistImpl one = new PlaylistImpl(PlayShuffle.SHUFFLE_ONE, items);
        assertSame(items.get(0), one.nextPlayable(true, false));
        // In SHUFFLE_ONE, (true, false) repeats the current item, while (true, true) moves on to
        // the second item of the display order.
        assertSame(one.getDisplayPlaylist().get(1), one.nextPlayable(true, true));
    }

    @Test
    public void modeChangesAndAppendsKeepTheCurrentItem() {
        List<IPlayable> items = items(5);
        // repeated because the shuffled order is random
        for (int run = 0; run < 20; run++) {
            PlaylistImpl playlist = new PlaylistImpl(PlayShuffle.NORMAL, items);
            playlist.setCurrentNo(2);
            playlist.setPlayShuffle(PlayShuffle.SHUFFLE_ALL);
            assertSame(items.get(2), playlist.currentPlayable());
            IPlayable current = playlist.nextPlayable(true, false);
            playlist.append(new MetadataPlayable("added"));
            assertSame(current, playlist.currentPlayable());
            // The five items plus the appended one must show up as six distinct entries; a set
            // catches any item that is dropped or repeated in the display order.
            assertEquals(6, new HashSet<>(playlist.getDisplayPlaylist()).size());
            playlist.setPlayShuffle(PlayShuffle.REPEAT_ALL);
            assertSame(current, playlist.currentPlayable());
            playlist.setPlayShuffle(PlayShuffle.SHUFFLE);
            assertSame(current, playlist.currentPlayable());
        }
    }

    @Test
    public void shuffleModeEditsKeepBothOrdersInStep() {
        // repeated because the shuffled order is random
        for (int run = 0; run < 20; run++) {
            List<IPlayable> items = items(5);
            PlaylistImpl playlist = new PlaylistImpl(PlayShuffle.SHUFFLE_ALL, items);
            IPlayable next = new MetadataPlayable("next");
            playlist.insertNextPlayable(List.of(next));
            // The inserted item must come straight after the current one, even though the display
            // order is shuffled.
            assertSame(next, playlist.nextPlayable(true, false));

            // Stored order: the first item goes behind the current one, which stays current.
            playlist.move(0, 3);
            assertSame(next, playlist.currentPlayable());
            IPlayable removed = playlist.getPlaylist().get(4);
            playlist.remove(4);
            assertFalse(playlist.getDisplayPlaylist().contains(removed));
            // Five items, plus the inserted one, less the removed one, leave five in the display
            // order.
            assertEquals(5, playlist.getDisplayPlaylist().size());
            assertSame(next, playlist.currentPlayable());

            playlist.clear();
            playlist.append(items);
            // After clear, re-appending the same items must rebuild a display order holding
            // exactly those items.
            assertEquals(new HashSet<>(items), new HashSet<>(playlist.getDisplayPlaylist()));
        }
    }
}
