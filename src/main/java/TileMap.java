/**
 * The 16 px collision grid of the loaded map, one code per cell: 0 empty, 1 and 4 solid (stepped
 * pixel by pixel), 5 passable, 2, 6 and 7 blocking, 8 one-way. The engine keeps one TileMap for its
 * whole life, and every load refills it.
 */
public final class TileMap {
	public byte[] tiles = new byte[0];
	public int columns;
	public boolean[] layerModes = new boolean[1];

	/**
	 * Row-major indexing; col must lie in 0..columns-1, since a larger col reads from the next
	 * row.
	 */
	public byte tileAt(int col, int row) {
		return tiles[row * columns + col];
	}

	/**
	 * layerModes has a single entry, so only layer 0 can be set.
	 */
	public void setLayerMode(int layer, boolean mode) {
		layerModes[layer] = mode;
	}
}
