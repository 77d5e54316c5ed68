package com.evtetra.mca

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.download2.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubs.host.ScreenProbe
import stubs.host.StandInServer

/** The start of the program for the start tests (one start a test class: each runs in a process of its own). */
object ProgramStart {
    /**
     * Starts the program as a user does (with [link], as a link opening it): splash, the privacy dialog
     * accepted, then the first page shows [expected]; the page takes a tap on return.
     */
    fun start(expected: String, link: String? = null): MainActivity {
        val activity = launch(link)
        assertTrue(ScreenProbe.screen(activity), ScreenProbe.waitFor(activity, "Privacy settings"))
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        ScreenProbe.tap(activity, "Accept all")
        assertTrue(expected, ScreenProbe.waitFor(activity, expected))
        assertFalse(ScreenProbe.shows(activity, "Privacy settings"))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last (Accept all) are not taken
        return activity
    }

    /** Launches the program (the stand-in serving it; with [link], as a link opening it), as the phone does. */
    fun launch(link: String? = null): MainActivity {
        StandInServer.start()
        ScreenProbe.pauseFrames()
        ScreenProbe.connect()
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { ScreenProbe.bindMusicService() }
    }

    /**
     * Signs in as a user does from the favourites (More, Favourites, Log in): the phone number, then the
     * code the stand-in sent; true once the session is a user's.
     */
    fun signIn(activity: MainActivity): Boolean {
        openMoreEntry(activity, "Favourites")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your favourites"))
        ScreenProbe.tap(activity, "Log in")
        return logIn(activity)
    }

    /** Opens the More sheet and, once it has finished opening, its [entry]. */
    fun openMoreEntry(activity: MainActivity, entry: String) {
        ScreenProbe.tap(activity, "More")
        assertTrue(ScreenProbe.waitFor(activity, entry))
        ScreenProbe.pass(1000) // the sheet finishes opening
        ScreenProbe.tap(activity, entry)
    }

    /** Starts the program on the Library tab and signs in there. */
    fun startSignedIn(): MainActivity {
        val activity = start("Library")
        logInFromLibrary(activity)
        assertTrue(logIn(activity))
        return activity
    }

    /** Starts the program signed in and opens the album Blue Hours from home; its page takes a tap on return. */
    fun openAlbumSignedIn(): MainActivity = openFromHomeSignedIn("Blue Hours", "Listen to all")

    /** Starts the program signed in and opens [title] from home, until its page [shows]; the page takes a tap on return. */
    fun openFromHomeSignedIn(title: String, shows: String): MainActivity {
        val activity = startSignedIn()
        ScreenProbe.tap(activity, "Home")
        assertTrue(ScreenProbe.waitFor(activity, title))
        ScreenProbe.pass(1000) // the home page settles
        ScreenProbe.tap(activity, title)
        assertTrue(ScreenProbe.waitFor(activity, shows))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        return activity
    }

    /**
     * The stream of each start of playing of the app's media player from now on. A player's events are recorded, not
     * polled: a preview plays in a moment here.
     */
    fun plays(): List<String> {
        val player = ScreenProbe.musicPlayer()!!
        val played = mutableListOf<String>()
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) played += player.currentMediaItem?.localConfiguration?.uri.toString()
            }
        })
        return played
    }

    /** Starts the program, signs in from the Library tab and opens my account (More, Account, My account). */
    fun openMyAccount(): MainActivity = startSignedIn().also { openAccountEntry(it, "My account") }

    /** Opens the help page from the account page (More, Account, Help). */
    fun openHelp(activity: MainActivity) = openAccountEntry(activity, "Help")

    /** Opens the account page (More, Account) and, once it has settled, its [entry]. */
    fun openAccountEntry(activity: MainActivity, entry: String) {
        openMoreEntry(activity, "Account")
        assertTrue(ScreenProbe.waitFor(activity, entry))
        ScreenProbe.pass(1000) // taps within 0.5 s of the last are not taken
        ScreenProbe.tap(activity, entry)
    }

    /** Opens Search from the bottom bar and, once it shows (the recent searches), submits [query]. */
    fun search(activity: MainActivity, query: String) {
        ScreenProbe.tap(activity, "Search")
        assertTrue(ScreenProbe.waitFor(activity, "No search suggestions"))
        ScreenProbe.type(activity, query)
        ScreenProbe.submit(activity)
    }

    /** A guest's Log in from the Library tab ("Log in to see your library"). */
    fun logInFromLibrary(activity: MainActivity) {
        ScreenProbe.tap(activity, "Library")
        assertTrue(ScreenProbe.waitFor(activity, "Log in to see your library"))
        ScreenProbe.tap(activity, "Log in")
    }

    /** In the sign-in dialog: the phone number, then the code the stand-in sent; true once the session is a user's. */
    fun logIn(activity: MainActivity): Boolean {
        requestCode(activity)
        ScreenProbe.type(activity, System.getProperty("standin.otp"))
        ScreenProbe.tap(activity, "Verify")
        return until { session(activity).isAuthenticated }
    }

    /** In the number dialog: the phone number sent, until the code dialog shows. */
    fun requestCode(activity: MainActivity) {
        assertTrue(ScreenProbe.waitFor(activity, "Send code"))
        ScreenProbe.type(activity, "6000000001")
        ScreenProbe.tap(activity, "Send code")
        assertTrue(ScreenProbe.waitFor(activity, "Verify"))
    }

    /** The app's state (MainViewModel's, the activity's). */
    fun session(activity: MainActivity) = ViewModelProvider(activity)[MainViewModel::class.java].state.value

    /** The events an analytics SDK keeps queued in its database [db] (the `data` column of its [table]). */
    fun queuedEvents(activity: MainActivity, db: String, table: String = "events"): List<String> {
        if (db !in activity.databaseList()) return emptyList()
        val database = SQLiteDatabase.openDatabase(activity.getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READONLY)
        return database.use { it.rawQuery("SELECT data FROM $table", null).use { rows -> List(rows.count) { i -> rows.moveToPosition(i); rows.getString(0) } } }
    }

    /** What the analytics client [client] logged handing its SDK an event ("Publishing event -> …"). */
    fun publishedEvents(client: String) = ShadowLog.getLogsForTag(client).map { it.msg }.filter { it.startsWith("Publish") }

    /** Lets frames and real time pass until [condition] holds; false after [seconds] s. */
    fun until(seconds: Int = 4, condition: () -> Boolean): Boolean {
        repeat(seconds * 50) { if (condition()) return true; ScreenProbe.idle(2); Thread.sleep(10) }
        return false
    }
}
