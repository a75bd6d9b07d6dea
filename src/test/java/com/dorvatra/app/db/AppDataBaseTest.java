/*
 * Checks the Room DAOs of AppDataBase against an in-memory database opened before each test and
 * closed after it; main-thread queries are allowed so DAO calls run directly. One test adds a
 * favourite, then finds, reads and deletes it by URI. The other stores playlist rows and reads
 * them per playlist name.
 */
package com.dorvatra.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.dorvatra.app.db.dao.PlayDao;
import com.dorvatra.app.db.dao.PlayListDao;
import com.dorvatra.app.db.data.PlayDetail;
import com.dorvatra.app.db.data.PlayListDetail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    private static final String TRACK = "http://media.test/1.mp3";
    private AppDataBase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void favouriteIsFoundByUriUntilDeleted() {
        PlayDao dao = db.getPlayDao();
        // addLove returns the new row's id, compared below with the id of the row found by URI.
        long id = dao.addLove(new PlayDetail(TRACK, "One", "Album", "http://media.test/1.jpg", "<DIDL-Lite/>"));

        List<PlayDetail> found = dao.checkPlayByURI(TRACK);
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getId());
        assertEquals("One", dao.getSelectPlay(TRACK).getSinger());
        assertTrue(dao.checkPlayByURI("http://media.test/2.mp3").isEmpty());
        // An unknown URI gives an empty list from checkPlayByURI and null from getSelectPlay.
        assertNull(dao.getSelectPlay("http://media.test/2.mp3"));

        // deleteLove returns the number of rows removed, 1 here.
        assertEquals(1, dao.deleteLove(found.get(0)));
        assertTrue(dao.checkPlayByURI(TRACK).isEmpty());
    }

    @Test
    public void playlistRowsAreReadPerPlaylist() {
        PlayListDao dao = db.getPlayListDao();
        // A playlist exists as a row with empty metadata; its tracks carry the same name.
        dao.addPlay(new PlayListDetail("", "", "", "", "", "Mix"));
        dao.addPlay(new PlayListDetail(TRACK, "One", "Album", "art", "<DIDL-Lite/>", "Mix"));
        dao.addPlay(new PlayListDetail(TRACK, "One", "Album", "art", "<DIDL-Lite/>", "Other"));

        // All three rows count, the empty placeholder row included.
        assertEquals(3, dao.getAllPlayList().size());
        // "Mix" has its placeholder and one track, hence 2.
        assertEquals(2, dao.getPlaylistPlay("Mix").size());
        // Two rows share TRACK; the assertion expects the "Mix" one, which was inserted first.
        PlayListDetail track = dao.getSelectPlay(TRACK);
        assertEquals("Mix", track.getPlaylist());

        // Deleting that row leaves "Mix" with only its placeholder and "Other" untouched.
        assertEquals(1, dao.deletePlay(track));
        assertEquals(1, dao.getPlaylistPlay("Mix").size());
        assertEquals(1, dao.getPlaylistPlay("Other").size());
    }
}
