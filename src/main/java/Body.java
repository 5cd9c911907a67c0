/**
 * Moves an entity through the world one call at a time, trying platforms first, then slope
 * segments, then the tile grid. move keeps the segment it is riding in platform or path, and these
 * fields decide the next call's branch: while a platform is held (only in moveMode 0) the call
 * returns early, and while a slope is held tile movement is skipped unless the state is 11.
 * Segments come from flat arrays of four ints per entry, scanned by findCollision, while tile
 * codes come from GameEngine.raycastTile and are walked a pixel at a time by the step helpers.
 */
public class Body extends Entity {
	public byte speed;
	public byte actionTicks;
	public boolean counterAttack;
	private int[] path;
	private int[] platform;
	public int stepX;
	public int stepY;
	public int attackPasses;
	int reserved1;
	int reserved2;
	int reserved3;
	int reserved4;
	int reserved5;
	int reserved6;

	public Body() {
	}

	public Body(short kind) {
		super(kind);
	}

	public final void move(int dx, int dy) {
		// prevY is saved before any branch can move the body, so it always holds the height at the
		// start of the call.
		prevY = posY;
		if (moveMode == 0) {
			platform = findCollision(World.platforms, 1, dx, dy);
			if (platform != null) {
				// Snapping puts the top of the body, posY - height, on the platform's first y.
				posY = platform[1] + height;
			}

			if (platform != null) {
				switch (state) {
				case 11:
				case 14:
				case 16:
					// States 11, 14 and 16 set x from where a one-pixel probe at the head meets
					// the platform, then switch to state 16.
					posX = Draw.intersect(posX, posY - height - 1, posX, posY - height, platform[0], platform[1], platform[2], platform[3])[0];
					setState(16);
					break;
				case 17:
					if (dx != 0) {
						switch (probeTile(dx)) {
						case 0:
						case 3:
						case 8:
							posX += dx;
							break;
						case 1:
							stepHorizontal(dx);
							break;
						default:
							break;
						}
					}

					// Once a probe from the head down 10 pixels misses the platform, the body
					// drops a pixel into state 14 and lets go of it.
					if (!Draw.segmentsCross(posX, posY - height - 1, posX, posY - height + 10, platform[0], platform[1], platform[2], platform[3])) {
						posY++;
						setState(14);
						platform = null;
						return;
					}
					break;
				default:
					break;
				}

				// Every platform case returns here, so slope and tile movement never run while a
				// platform is held.
				return;
			}
		}

		path = findCollision(World.slopes, 0, dx, dy);
		if (isOnSlope()) {
			int side;
			if (path != null) {
				// side is 0 when the first endpoint's y is larger, 1 when it is smaller and -1 for
				// a flat segment.
				if (path[1] > path[3]) {
					side = 0;
				} else if (path[1] < path[3]) {
					side = 1;
				} else {
					side = -1;
				}
			} else {
				side = -1;
			}

			switch (state) {
			case 3:
			case 4:
			case 6:
			case 45: {
				// This is the rise over run times ten, in integer maths. For example (0,0)-(20,10)
				// gives 10*10/20 = 5, which is tier 0, and (0,0)-(10,17) gives 17, which is
				// tier 2. Values within 2 of 10 give tier 1, and anything else gives tier 0.
				int slope = Math.abs(path[1] - path[3]) * 10 / Math.abs(path[0] - path[2]);
				int tier;
				if (Math.abs(5 - slope) > 2) {
					if (Math.abs(10 - slope) <= 2) {
						tier = 1;
					} else if (Math.abs(17 - slope) <= 2) {
						tier = 2;
					} else {
						tier = 0;
					}
				} else {
					tier = 0;
				}

				if (moveMode == 0) {
					// x moves half the tier level; y moves the full level, upward (negative) when
					// moving left on a side other than 0 or right on side 0. With a level of 4,
					// moving right on side 0 would change x by 2 and y by -4.
					posX += dx < 0 ? -GameConfig.TIER_LEVELS[tier] / 2 : GameConfig.TIER_LEVELS[tier] / 2;
					int oldY = posY;
					int step;
					if (dx < 0) {
						if (side != 0) {
							step = -GameConfig.TIER_LEVELS[tier];
						} else {
							step = GameConfig.TIER_LEVELS[tier];
						}
					} else if (side == 0) {
						step = -GameConfig.TIER_LEVELS[tier];
					} else {
						step = GameConfig.TIER_LEVELS[tier];
					}

					posY = oldY + step;
				} else {
					// Outside moveMode 0 the step is fixed: one pixel across and either one up or
					// two down, using the same side rule.
					posX += dx < 0 ? -1 : 1;
					int oldY = posY;
					int step;
					if (dx < 0) {
						if (side != 0) {
							step = -1;
						} else {
							step = 2;
						}
					} else if (side == 0) {
						step = -1;
					} else {
						step = 2;
					}

					posY = oldY + step;
				}

				int[] pushed;
				// If the horizontal probe crosses the slope, the body is pulled back onto the
				// crossing point.
				if ((pushed = Draw.intersect(posX, posY, posX + dx, posY, path[0], path[1], path[2], path[3])) != null) {
					posX = pushed[0];
					posY = pushed[1];
				}

				if (!Draw.segmentsCross(posX, posY - 10, posX, posY + 15, path[0], path[1], path[2], path[3])) {
					// Once the body is off the segment, it is put one pixel above the endpoint it
					// was heading for, plus dx, and the slope is dropped.
					posX = (dx > 0 ? path[2] : path[0]) + dx;
					posY = (dx > 0 ? path[3] : path[1]) - 1;
					path = null;
				}
				break;
			}
			case 5:
			case 14: {
				if (dy == 0) {
					// States 5 and 14 land on the slope and switch to state 13; the crossing point
					// is only used when dy is non-zero.
					setState(13);
					break;
				}

				// The same symmetric probe that found the slope, so the crossing is on it.
				int[] pushed = Draw.intersect(posX - dx, posY - dy, posX + dx, posY + dy, path[0], path[1], path[2], path[3]);
				posX = pushed[0];
				posY = pushed[1];
				setState(13);
				break;
			}
			default:
				break;
			}

			// Only state 11 falls through to tile movement while a slope is held.
			if (state != 11) {
				return;
			}
		}

		if (dy != 0) {
			// Codes 0 and 5 pass freely and 1 and 4 are walked a pixel at a time; code 8 lets the
			// body rise through it but is walked when falling.
			switch (GameEngine.raycastTile(posX, posY + dy, width, height, direction)) {
			case 0:
			case 5:
				posY += dy;
				break;
			case 1:
			case 4:
				stepVertical(dy);
				break;
			case 8:
				if (dy < 0) {
					posY += dy;
				} else {
					stepVertical(dy);
				}
				break;
			default:
				break;
			}

			// While in state 14 or 5, touching a platform after the vertical move switches to
			// state 13.
			if (state == 14 || state == 5) {
				GameEngine.findTarget(this);
				if (GameEngine.collideWithPlatform(this)) {
					setState(13);
				}
			}
		}

		if (dx != 0) {
			// Codes 0, 3, 5 and 8 pass whole and end the call, 1 and 4 are walked pixel by pixel,
			// and any other code blocks the move.
			switch (probeTile(dx)) {
			case 0:
			case 3:
			case 5:
			case 8:
				posX += dx;
				return;
			case 1:
			case 4:
				stepHorizontal(dx);
				break;
			case 2:
			case 6:
			case 7:
			default:
				break;
			}

		}
	}

	public final boolean isUnsupported() {
		byte here = GameEngine.raycastTile(posX, posY, width, 1, direction);
		byte below;
		// The body is unsupported when the row below is empty, or when it stands in a code 8 tile
		// without code 1 beneath, and GameEngine also finds no platform under it.
		if ((below = GameEngine.raycastTile(posX, posY + 1, width, 1, direction)) == 0
				|| here == 8 && below != 1) {
			GameEngine.findTarget(this);
			if (!GameEngine.collideWithPlatform(this)) {
				return true;
			}
		}

		return false;
	}

	public final boolean isOnSlope() {
		if (path != null) {
			return true;
		} else {
			return false;
		}
	}

	private byte probeTile(int dx) {
		return GameEngine.raycastTile(posX + dx, posY, width, height, direction);
	}

	private void stepVertical(int dy) {
		int abs = Math.abs(dy);

		while (true) {
			// Runs |dy| times; once blocked, later passes test the same row, so the body moves no
			// further.
			if (--abs < 0) {
				return;
			}

			switch (GameEngine.raycastTile(posX, dy > 0 ? posY + 1 : posY - 1, width, height, direction)) {
			case 0:
				posY = dy > 0 ? posY + 1 : posY - 1;
				break;
			case 1:
			case 4:
				// A solid tile sets state 14 when moving up and state 13 when moving down.
				setState(dy < 0 ? 14 : 13);
				return;
			case 8:
				if (dy < 0) {
					posY = dy > 0 ? posY + 1 : posY - 1;
				} else {
					// When moving down through code 8, the body lands once it is no longer inside
					// a code 8 tile and the row below is not empty; otherwise it sinks a pixel.
					if (GameEngine.raycastTile(posX, posY, width, 1, direction) != 8
							&& GameEngine.raycastTile(posX, posY + 1, width, 1, direction) != 0) {
						setState(13);
						break;
					}

					posY++;
				}
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			default:
				break;
			}
		}
	}

	private void stepHorizontal(int dx) {
		int abs = Math.abs(dx);

		while (true) {
			if (--abs < 0) {
				return;
			}

			switch (GameEngine.raycastTile(dx < 0 ? posX - 1 : posX + 1, posY, width, height, direction)) {
			case 0:
			case 8:
				// Only codes 0 and 8 let the body advance a pixel; any other code leaves it in
				// place for the remaining passes.
				posX = dx < 0 ? posX - 1 : posX + 1;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			default:
				break;
			}
		}
	}

	private int[] findCollision(int[] boxes, int mode, int reachX, int reachY) {
		boolean found = false;

		// Entry k takes indices 4k to 4k+3, and entries whose first value is -1 are skipped.
		for (int k = 0; k < boxes.length >> 2; k++) {
			if (boxes[k << 2] != -1) {
				int x1 = boxes[k << 2];
				int y1 = boxes[(k << 2) + 1];
				int x2 = boxes[(k << 2) + 2];
				int y2 = boxes[(k << 2) + 3];
				switch (mode) {
				case 0:
					// In states 14 and 5 the probe runs from the position minus the reach to the
					// position plus the reach; otherwise it is a fixed vertical line from 10 above
					// to 15 below the feet.
					found = state != 14 && state != 5 ? Draw.segmentsCross(posX, posY - 10, posX, posY + 15, x1, y1, x2, y2) : Draw.segmentsCross(posX - reachX, posY - reachY, posX + reachX, posY + reachY, x1, y1, x2, y2);
					break;
				case 1:
					switch (state) {
					case 11:
						// State 11 probes 15 pixels above the head, and any other state probes
						// from just above the head to 50 pixels below it.
						found = Draw.segmentsCross(posX, posY - height - 15, posX, posY - height, x1, y1, x2, y2);
						break;
					default:
						found = Draw.segmentsCross(posX, posY - height - 1, posX, posY - height + 50, x1, y1, x2, y2);
					}
					break;
				}

				if (found) {
					// Returns a new array holding the first matching segment, so callers keep it
					// even if the table changes.
					return new int[] { x1, y1, x2, y2 };
				}
			}
		}

		return null;
	}

	public final int[] getHitBox(int index) {
		int[] box = new int[4];
		int slot;
		if ((slot = sprite.findBox(spriteSet, animation, frame, index)) == -1) {
			// A box index missing from the current frame gives all zeros.
			return box;
		}

		try {
			// x and y are offset by the body's position, while width and height stay as the sprite
			// gives them.
			box[0] = posX + sprite.boxX(spriteSet, animation, frame, slot);
			box[1] = posY + sprite.boxY(spriteSet, animation, frame, slot);
			box[2] = sprite.boxWidth(spriteSet, animation, frame, slot);
			box[3] = sprite.boxHeight(spriteSet, animation, frame, slot);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return box;
	}

	public final void clampPosition() {
		// x is kept between half the width and the world width minus half the width; a width of 20
		// in a 480-pixel world allows 10 to 470.
		if (posX - (width >> 1) < 0) {
			posX = width >> 1;
		}

		if (posX + (width >> 1) > World.pixelWidth) {
			posX = World.pixelWidth - (width >> 1);
		}

		if (posY < 0) {
			posY = 0;
		}

		if (posY > World.pixelHeight) {
			posY = World.pixelHeight;
		}

	}
}
