/*
 * Loads a stage map from a sequential stream and draws it. load opens the file and reads the size,
 * loadPart(0) then fills the collision grid and segments, and loadPart(1) builds the party, doors
 * and remaining entities into GameEngine and closes the stream, so the calls must come in that
 * order. The size and segment arrays are static, so Camera and other code read the current map
 * without a World reference. paint clears the screen and draws the cells in view, then the bars
 * and slopes.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One stage map, read from /m<id>.bin over several load steps. load reads the size, part 0 the
 * collision grid, bars and slopes, and part 1 the stage's entities. The file holds, as Java data
 * types: short pixel width, short pixel height; one byte per 16 px cell, row by row; short bar
 * count, then x1, y1, x2, y2 shorts per bar; the same for slopes; byte party count, then a short
 * type id each; byte door count, then a short type id each; then the entity stream that
 * GameTable.restoreState reads.
 */
public final class World {
	public static int pixelWidth;
	public static int pixelHeight;
	public static int tilesX;
	public static int tilesY;
	// x1, y1, x2, y2 per segment; an x1 of -1 marks an unused one.
	public static int[] platforms = new int[0];
	public static int[] slopes = new int[0];
	public TileMap tileMap = new TileMap();
	public int partCount;
	/**
	 * Defaults to SpriteData's shared cache, so actors built here share their sprites with those
	 * fetched through SpriteData.get.
	 */
	public SpriteData[] resources = SpriteData.cache;
	private DataInputStream stream;
	private Image art;

	public void reset() {
		release();
		partCount = 0;
	}

	public void load(String mapId) {
		reset();
		try {
			stream = new DataInputStream(getClass().getResourceAsStream("/m" + mapId + ".bin"));
			pixelWidth = stream.readShort();
			pixelHeight = stream.readShort();
			// Truncating division: a width of 250 px gives 15 columns.
			tilesX = pixelWidth / 16;
			tilesY = pixelHeight / 16;
			partCount = 1;
			art = Image.createImage("/maptile.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadPart(int part) {
		try {
			if (part == 0) {
				// A fresh array each time, sized from the header read in load.
				tileMap.tiles = new byte[tilesX * tilesY];
				tileMap.columns = tilesX;
				stream.readFully(tileMap.tiles);
				platforms = readSegments();
				slopes = readSegments();
			} else {
				// Counts are single bytes, and each Enemy is built from the type id that follows.
				GameEngine.party = new Enemy[stream.readByte()];
				for (int index = 0; index < GameEngine.party.length; index++) {
					GameEngine.party[index] = new Enemy(stream.readShort());
					GameEngine.party[index].setResources(resources);
				}
				GameEngine.doors = new Gate[stream.readByte()];
				for (int index = 0; index < GameEngine.doors.length; index++) {
					GameEngine.doors[index] = new Gate();
					// Gate has no id constructor, so the type id is set before setResources looks
					// it up.
					GameEngine.doors[index].typeId = stream.readShort();
					GameEngine.doors[index].setResources(resources);
				}
				// enemies and items are emptied before GameTable.restoreState reads the rest of
				// the stream.
				GameEngine.enemies = new Npc[0];
				GameEngine.items = new Entity[0];
				GameTable.restoreState(stream);
				GameTable.initEnemyStats();
				stream.close();
				stream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int[] readSegments() throws IOException {
		// The count is in segments, four shorts each: a count of 2 reads 8 values.
		int[] segments = new int[stream.readShort() * 4];
		for (int index = 0; index < segments.length; index++) {
			segments[index] = stream.readShort();
		}
		return segments;
	}

	/**
	 * Clears the view, draws every non-empty cell in sight with the map art and the bars and slopes as lines.
	 */
	public void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		// The visible rows run from the row holding Camera.y to the one holding the view's last
		// pixel: Camera.y 20 gives rows 1 to 21.
		for (int row = Camera.y / 16; row <= (Camera.y + 319) / 16 && row < tilesY; row++) {
			for (int col = Camera.x / 16; col <= (Camera.x + 239) / 16 && col < tilesX; col++) {
				if (row >= 0 && col >= 0 && tileMap.tileAt(col, row) != 0) {
					// Anchor 20 is Graphics.TOP | Graphics.LEFT, and every non-empty cell draws
					// the whole map art at its corner.
					g.drawImage(art, col * 16 - Camera.x, row * 16 - Camera.y, 20);
				}
			}
		}
		g.setColor(0x806040);
		for (int index = 0; index < platforms.length; index += 4) {
			g.drawLine(platforms[index] - Camera.x, platforms[index + 1] - Camera.y, platforms[index + 2] - Camera.x, platforms[index + 3] - Camera.y);
		}
		for (int index = 0; index < slopes.length; index += 4) {
			g.drawLine(slopes[index] - Camera.x, slopes[index + 1] - Camera.y, slopes[index + 2] - Camera.x, slopes[index + 3] - Camera.y);
		}
	}

	public void update() {
	}

	public void release() {
		art = null;
		stream = null;
	}
}
