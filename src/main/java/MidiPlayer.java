import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer
{

    private InputStream midiStream;
    private int currentTrack;
    private Player player;
    private VolumeControl volumeControl;

    public MidiPlayer()
    {
        currentTrack = -1;
    }

    /**
     * Tracks 1 and 3 both play "/6.mid". A request for the current track returns false without
     * reloading. A negative track stops the music and returns true. Other tracks load "/<track>.mid",
     * so track 2 plays "/2.mid".
     */
    public final boolean playTrack(int i, int track)
    {
        if(track == 1 || track == 3)
            track = 6;
        if(track == currentTrack)
            return false;
        try
        {
            try
            {
                if(player != null)
                {
                    player.stop();
                    player.deallocate();
                    player.close();
                    player = null;
                }
            }
            catch(Exception exception) { }
            if(track < 0)
            {
                player = null;
                currentTrack = -1;
                return true;
            }
            midiStream = this.getClass().getResourceAsStream("/" + track + ".mid");
            player = Manager.createPlayer(midiStream, "audio/midi");
            // Realizing and prefetching here prepares the player but does not start it.
            if(player.getState() == Player.UNREALIZED)
                player.realize();
            if(player.getState() == Player.REALIZED)
                player.prefetch();
            volumeControl = (VolumeControl)player.getControl("VolumeControl");
            currentTrack = track;
            midiStream = null;
            Fonts.soundState = 0;
            System.gc();
            return true;
        }
        catch(Exception exception1)
        {
            return false;
        }
    }

    /**
     * Does nothing if no track is loaded or it is already STARTED. Plays 200 times.
     */
    public final void startLoop(int i)
    {
        if(player == null)
            return;
        if(player.getState() == Player.STARTED)
            return;
        try
        {
            if(player.getState() == Player.UNREALIZED)
                player.realize();
            if(player.getState() == Player.REALIZED)
                player.prefetch();
            player.setLoopCount(200);
            player.start();
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public final void stop()
    {
        try
        {
            if(player == null)
                return;
            // Only a STARTED player is stopped.
            if(player.getState() != Player.STARTED)
                return;
            player.stop();
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public final void setVolume(int level)
    {
        try
        {
            if(volumeControl == null)
                return;
            // MMAPI levels run 0 to 100, so level from 0 to 11 fits, e.g. 10 gives 90. Higher values
            // are clamped to 100.
            volumeControl.setLevel(level * 9);
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public final void release()
    {
        if(player == null)
            return;
        // A PREFETCHED player is deallocated before close.
        if(player.getState() == Player.PREFETCHED)
            player.deallocate();
        if(player.getState() == Player.UNREALIZED)
            player.deallocate();
        player.close();
        player = null;
        midiStream = null;
        System.gc();
    }
}
