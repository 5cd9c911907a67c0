/*
 * Runs the player character as a numbered state machine. handleInput reads KeyState and asks
 * setState for a new state; setState turns some requests away and resets per-state counters and
 * hitboxes; update then moves the body, advances its animation and changes state when an animation
 * pass ends. paint draws the sprite, blinking while invulnTimer is positive, and takeDamage lowers
 * hp and starts that timer. The three share state, direction, stepX, stepY, fallFrame, comboIndex,
 * attackPasses and airJumpUsed, so a value set in one method is read by another on the next frame.
 */
import javax.microedition.lcdui.Graphics;

public final class PlayerCharacter extends Body {

	/**
	 * The field initializer runs before the constructor body, so level ends at 1 after
	 * construction.
	 */
	int level = 3;
	int hp;
	int maxHp;
	int mp;
	int maxMp;
	int experience;
	int expToNextLevel;
	int reserved2;
	/**
	 * The weapon's iconFrame picks the skill row and its skillTier picks the columns in
	 * GameTable's skill tables.
	 */
	Animation weapon;
	/**
	 * Added to the attack animation index. update and takeDamage treat the value 6 specially: no
	 * fall check, no stagger and no invulnerability.
	 */
	public int comboIndex;
	int reserved3;
	int reserved4;
	int reserved5;
	/**
	 * anchorX and anchorY are copied from baseMaxHp and baseMaxMp, giving 120 and 50.
	 */
	int anchorX;
	int baseMaxHp;
	int anchorY;
	int baseMaxMp;
	int baseAttack;
	int stepSize;
	/**
	 * While true, takeDamage still lowers hp but does not switch the player into the stagger state
	 * 6.
	 */
	boolean active;
	private boolean airJumpUsed;
	/**
	 * Set by update when an attack animation pass ends and cleared on entering state 4, so a new
	 * combo hit waits for the current swing.
	 */
	private boolean comboReady;
	/**
	 * The animHistory, prevX, prevY and frameHistory fields are five-deep shift registers, newest
	 * in slot 1. Positions shift in update and animation data shifts in advanceFrame.
	 */
	private int animHistory1;
	private int animHistory2;
	private int animHistory3;
	private int animHistory4;
	private int animHistory5;
	private int prevX1;
	private int prevX2;
	private int prevX3;
	private int prevX4;
	private int prevX5;
	private int prevY1;
	private int prevY2;
	private int prevY3;
	private int prevY4;
	private int prevY5;
	private int frameHistory1;
	private int frameHistory2;
	private int frameHistory3;
	private int frameHistory4;
	private int frameHistory5;
	/**
	 * Counts recorded animation steps and stops at 10.
	 */
	private int historyCount;

	public PlayerCharacter(short type) {
		super((short)0);

		this.level = 1;
		// The weapon is created, marked equipped and added to the shared inventory on every
		// construction.
		this.weapon = new Animation(11);
		this.weapon.equipped = true;
		this.expToNextLevel = 350;
		this.baseMaxHp = 120;
		this.baseMaxMp = 50;
		this.anchorX = this.baseMaxHp;
		this.anchorY = this.baseMaxMp;
		this.baseAttack = 15;
		this.stepSize = 5;
		GameEngine.inventory.add(this.weapon);
		// skillTier = 2 selects columns 4 and 5 of skillBonusAndMp for skill damage and cost.
		this.weapon.skillTier = 2;
	}

	// reacts to key input according to the current state
	public final void handleInput() {
		// Several keys can fire in the same frame and each calls setState, so the last matching
		// check wins. Reordering these checks changes priority.
		switch(this.state) {
			case 2:
			case 13:
			case 52:
				// Direction 0 moves toward positive x and direction 1 toward negative x, because
				// update derives stepX as 8 or -8 from it.
				if(KeyState.isHeld(4096)) {
					this.setState(3);
					this.direction = 0;
				}

				if(KeyState.isHeld(2048)) {
					this.setState(3);
					this.direction = 1;
				}

				if(KeyState.isHeld(512)) {
					this.setState(4);
				}

				// Key 1024 starts a straight jump through state 10 with stepX 0. Keys 2 and 4
				// start a diagonal jump with stepX -8 or 8.
				if(KeyState.wasPressed(1024)) {
					this.stepX = 0;
					this.setState(10);
				}

				// State 15 sets a 15 by 20 hitbox in setState.
				if(KeyState.isHeld(8192)) {
					this.setState(15);
				}

				if(KeyState.wasPressed(2)) {
					this.direction = 1;
					this.stepX = -8;
					this.setState(10);
				}

				if(KeyState.wasPressed(4)) {
					this.direction = 0;
					this.stepX = 8;
					this.setState(10);
				}

				if(KeyState.wasPressed(8) && GameEngine.stageId != 95 && GameEngine.stageId != 97) {
					// Cost is read from the odd column (skillTier << 1) + 1, so skillTier = 2 reads
					// column 5. The even column beside it holds the damage bonus used in update.
					if(this.mp >= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1]) {
						// MP must cover the cost on every stage but is only deducted past stage 7,
						// as in states 3 and 4.
						if(GameEngine.stageId > 7) {
							this.mp -= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1];
						}

						this.setState(GameTable.skillStateFor(GameTable.skillTypeOf(this.weapon.iconFrame)));
					} else {
						// When MP is short, only the banner is shown and the state stays the same.
						GameEngine.addBanner(120, 45, "Không đủ nội lực!!!");
					}
				}

				this.tryFinalSkill();
				break;
			case 3:
				// State 52 is a short transition that update turns into idle state 2 once its
				// frame reaches 1.
				if(KeyState.wasReleased(4096) || KeyState.wasReleased(2048)) {
					this.setState(52);
					this.stepX = 0;
				}

				if(KeyState.wasPressed(4096)) {
					this.setState(3);
					this.direction = 0;
				}

				if(KeyState.wasPressed(2048)) {
					this.setState(3);
					this.direction = 1;
				}

				if(KeyState.isHeld(1024)) {
					this.stepX = 0;
					this.setState(10);
				}

				if(KeyState.isHeld(8192)) {
					this.setState(15);
				}

				if(KeyState.isHeld(512)) {
					this.setState(4);
				}

				if(KeyState.wasPressed(2)) {
					this.direction = 1;
					this.stepX = -8;
					this.setState(10);
				}

				if(KeyState.wasPressed(4)) {
					this.direction = 0;
					this.stepX = 8;
					this.setState(10);
				}

				if(KeyState.wasPressed(8) && GameEngine.stageId != 95 && GameEngine.stageId != 97) {
					if(this.mp >= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1]) {
						if(GameEngine.stageId > 7) {
							this.mp -= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1];
						}

						this.setState(GameTable.skillStateFor(GameTable.skillTypeOf(this.weapon.iconFrame)));
					} else {
						GameEngine.addBanner(120, 45, "Không đủ nội lực!!!");
					}
				}

				this.tryFinalSkill();

				// This check comes last, so with no key held it overrides any state chosen above.
				if(KeyState.isIdle()) {
					this.setState(52);
					this.stepX = 0;
				}
				break;
			case 4:
				// comboReady becomes true only when the current swing finishes, so holding the key
				// mid-swing does not skip hits.
				if(KeyState.isHeld(512) && this.comboReady) {
					// comboIndex cycles 0, 2, 4 and back to 0. With direction added, the attack
					// animation index runs from 5 to 10.
					this.comboIndex += 2;
					if(this.comboIndex > 4) {
						this.comboIndex = 0;
					}

					// Re-entering state 4 clears comboReady and attackPasses, so each new hit
					// restarts the pass count.
					this.setState(4);
				}

				// attackPasses counts finished passes of the attack animation since entering state 4.
				// After three passes without a new press, the player returns to idle.
				if(this.attackPasses > 2) {
					this.setState(2);
				}

				if(KeyState.wasPressed(8) && GameEngine.stageId != 95 && GameEngine.stageId != 97) {
					if(this.mp >= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1]) {
						if(GameEngine.stageId > 7) {
							this.mp -= GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][(this.weapon.skillTier << 1) + 1];
						}

						this.setState(GameTable.skillStateFor(GameTable.skillTypeOf(this.weapon.iconFrame)));
					} else {
						GameEngine.addBanner(120, 45, "Không đủ nội lực!!!");
					}
				}

				this.tryFinalSkill();
				break;
			case 5:
			case 10:
			case 11:
			case 12:
			case 14:
			case 53:
				// In these airborne states, steering moves 8 units per frame directly. stepX is
				// zeroed so update's move adds no further sideways drift.
				if(KeyState.isHeld(2048)) {
					this.direction = 1;
					this.stepX = 0;
					this.move(-8, 0);
				}

				if(KeyState.isHeld(4096)) {
					this.direction = 0;
					this.stepX = 0;
					this.move(8, 0);
				}

				// State 5 is the air attack, and it allows neither re-entry nor an air jump.
				if(this.state != 5) {
					if(KeyState.wasPressed(512)) {
						this.setState(5);
					}

					// airJumpUsed allows only one air jump (state 53) per landing. It is cleared only
					// on entering state 2 or 13.
					if(KeyState.wasPressed(1024) && !this.airJumpUsed) {
						this.airJumpUsed = true;
						this.setState(53);
					}

					if(KeyState.wasPressed(2) && !this.airJumpUsed) {
						this.airJumpUsed = true;
						this.direction = 1;
						this.stepX = -8;
						this.setState(53);
					}

					if(KeyState.wasPressed(4) && !this.airJumpUsed) {
						this.airJumpUsed = true;
						this.direction = 0;
						this.stepX = 8;
						this.setState(53);
					}
				}
				break;
			case 15:
				if(KeyState.wasPressed(1024)) {
					this.setState(2);
				}

				if(KeyState.wasPressed(8192)) {
					// The tile is probed 20 units below the player. A result of 8 drops the player
					// 15 units into falling state 14. Any other result calls findTarget.
					if(GameEngine.raycastTile(this.posX, this.posY + 20, width, height, this.direction) != 8) {
						GameEngine.findTarget(this);
					} else {
						this.posY += 15;
						this.setState(14);
					}
				}

				if(KeyState.wasPressed(4096)) {
					this.setState(3);
					this.direction = 0;
				}

				if(KeyState.wasPressed(2048)) {
					this.setState(3);
					this.direction = 1;
				}

				if(KeyState.wasPressed(512)) {
					this.setState(2);
				}

				if(KeyState.wasPressed(2)) {
					this.direction = 1;
					this.stepX = -8;
					this.setState(10);
				}

				if(KeyState.wasPressed(4)) {
					this.direction = 0;
					this.stepX = 8;
					this.setState(10);
				}
				break;
			// update has no case for state 16, so the player holds still there until a key moves
			// it to another state.
			case 16:
				if(KeyState.isHeld(4096)) {
					this.setState(17);
					this.direction = 0;
				}

				if(KeyState.isHeld(2048)) {
					this.setState(17);
					this.direction = 1;
				}

				if(KeyState.isHeld(512)) {
					this.posY += 5;
					this.setState(5);
				}

				// Lifting posY by 10 before state 11 clears the player off the ground before the
				// rise starts.
				if(KeyState.wasPressed(1024)) {
					this.posY -= 10;
					this.setState(11);
				}

				if(KeyState.isHeld(8192)) {
					this.posY += 5;
					this.setState(14);
				}

				if(KeyState.wasPressed(2)) {
					this.posY -= 10;
					this.direction = 1;
					this.stepX = -5;
					this.setState(11);
				}

				if(KeyState.wasPressed(4)) {
					this.posY -= 10;
					this.direction = 0;
					this.stepX = 5;
					this.setState(11);
				}
				break;
			case 17:
				if(KeyState.wasReleased(4096) || KeyState.wasReleased(2048)) {
					this.setState(16);
				}

				if(KeyState.wasPressed(2048)) {
					this.setState(17);
					this.direction = 1;
				}

				if(KeyState.wasPressed(4096)) {
					this.setState(17);
					this.direction = 0;
				}

				if(KeyState.isHeld(512)) {
					this.posY += 5;
					this.setState(5);
				}

				if(KeyState.isHeld(1024)) {
					this.posY -= 10;
					// A held jump key gives no side, so stepX comes from the current direction at
					// 5 units.
					this.stepX = (byte)(this.direction == 1?-5:5);
					this.setState(11);
				}

				if(KeyState.isHeld(8192)) {
					this.posY += 2;
					this.setState(14);
				}

				if(KeyState.isIdle()) {
					this.setState(16);
					this.stepX = 0;
				}

				if(KeyState.wasPressed(2)) {
					this.posY -= 10;
					this.direction = 1;
					this.stepX = -5;
					this.setState(11);
				}

				if(KeyState.wasPressed(4)) {
					this.posY -= 10;
					this.direction = 0;
					this.stepX = 5;
					this.setState(11);
				}
				break;
			// Both side jumps set width to 0 and launch at 20 units per frame, more than twice the
			// normal 8.
			case 20:
				if(KeyState.wasPressed(2)) {
					this.direction = 1;
					this.width = 0;
					this.stepX = -20;
					this.setState(11);
				}

				if(KeyState.wasPressed(4)) {
					this.width = 0;
					this.direction = 0;
					this.stepX = 20;
					this.setState(11);
				}
				break;
			// Steering matches the airborne states, and key 8 ends this channel early through
			// state 13.
			case 45:
				if(KeyState.isHeld(2048)) {
					this.direction = 1;
					this.stepX = 0;
					this.move(-8, 0);
				}

				if(KeyState.isHeld(4096)) {
					this.direction = 0;
					this.stepX = 0;
					this.move(8, 0);
				}

				if(KeyState.wasPressed(8)) {
					this.setState(13);
				}
				break;
			default:
				break;
		}

	}

	/** Key 9 starts the final skill (state 47) outside town, and only while a gem is held. */
	private void tryFinalSkill() {
		// The gem is spent later in update when state 48 finishes, not here.
		if(KeyState.wasPressed(16) && GameEngine.stageId != 95 && GameEngine.stageId != 97 && GameTable.gemCount > 0) {
			this.setState(47);
		}
	}

	public final void setState(int newState) {
		// Two kinds of request are dropped with no reset: states 4 and 5 on stages 95 and 97, and
		// any move from state 4 to 13. For example, setState(4) on stage 95 leaves the current
		// state and its counters unchanged. Every other request goes to the base class, and the
		// switch then reads the state it left.
		if((newState != 4 && newState != 5 || GameEngine.stageId != 95 && GameEngine.stageId != 97) && (this.state != 4 || newState != 13)) {
			super.setState(newState);
			switch(this.state) {
				case 2:
					this.comboIndex = 0;
					this.attackPasses = 0;
					// Hitbox sizes are set only for states 2 (15 by 38), 3 (18 by 34) and 15 (15
					// by 20). Other states keep the last size.
					this.setHitBoxSize(15, 38);
					this.airJumpUsed = false;
					return;
				case 3:
					this.setHitBoxSize(18, 34);
					return;
				case 4:
					// Clearing invulnTimer on entering attack and skill states stops the blinking
					// in paint, and takeDamage can hit the player at once.
					this.invulnTimer = 0;
					this.comboReady = false;
					this.attackPasses = 0;
					return;
				case 5:
					this.invulnTimer = 0;
					this.stepY = 0;
					this.fallFrame = 0;
					return;
				case 6:
					return;
				case 7:
					this.invulnTimer = 0;
					return;
				default:
					return;
				case 10:
					this.fallFrame = 0;
					return;
				case 11:
					return;
				case 13:
					this.airJumpUsed = false;
					this.stepY = 0;
					return;
				case 14:
					// Starting the fall at fallFrame 1 makes the first fall step 8 rather than 0.
					this.fallFrame = 1;
					return;
				case 15:
					this.setHitBoxSize(15, 20);
					return;
				case 21:
					return;
				case 22:
					return;
				case 23:
					return;
				case 42:
					this.invulnTimer = 0;
					return;
				case 43:
					this.invulnTimer = 0;
					return;
				case 44:
					this.invulnTimer = 0;
					return;
				case 45:
					this.invulnTimer = 0;
					return;
				case 46:
					this.invulnTimer = 0;
					return;
				case 47:
					this.invulnTimer = 0;
					// update sets hideHud back to false only when state 48 finishes.
					GameEngine.hideHud = true;
					return;
				case 48:
					this.invulnTimer = 0;
					return;
				case 49:
					this.invulnTimer = 0;
					return;
				case 50:
					this.invulnTimer = 0;
			}
		}
	}

	// base animation index for a state
	private static int baseAnimation(int stateId) {
		// Returns a base animation index, and callers add direction (0 or 1) to pick a direction.
		// Unlisted states map to 0.
		switch(stateId) {
			// Example: state 4 gives 5, and with direction 1 and comboIndex 4 the attack uses
			// animation 10.
			case 2:
				return 1;
			case 3:
			case 55:
				return 3;
			case 4:
				return 5;
			case 5:
				return 23;
			case 6:
				return 27;
			case 7:
				return 29;
			case 10:
				return 15;
			case 11:
			case 12:
			case 53:
				return 17;
			case 13:
				return 25;
			case 14:
				return 21;
			case 15:
				return 13;
			case 17:
			case 42:
				return 31;
			case 43:
				return 33;
			case 44:
				return 35;
			case 45:
				return 37;
			case 46:
				return 39;
			case 47:
				return 41;
			case 48:
				return 43;
			case 52:
				return 3;
			case 54:
				return 1;
			default:
				return 0;
		}
	}

	public final void update() {
		// State 0 skips everything, including the history shift and finishUpdate.
		if(this.state == 0) {
			return;
		}

		// Positions shift into history before any movement, so prevX1 and prevY1 hold the position
		// from the start of this frame.
		this.prevX5 = this.prevX4;
		this.prevX4 = this.prevX3;
		this.prevX3 = this.prevX2;
		this.prevX2 = this.prevX1;
		this.prevX1 = this.posX;
		this.prevY5 = this.prevY4;
		this.prevY4 = this.prevY3;
		this.prevY3 = this.prevY2;
		this.prevY2 = this.prevY1;
		this.prevY1 = this.posY;
		if(this.invulnTimer > 0) {
			this.invulnTimer--;
		}

		// Death is checked before the state switch, so the death animation starts on the same
		// frame hp reaches 0.
		if(this.state != 7 && this.hp <= 0) {
			this.setState(7);
		}

		int damage;
		ShopItem item;
		switch(this.state) {
			case 2:
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				// The player falls only when there is no support and no slope, so walking on
				// slopes does not trigger state 14.
				if(this.isUnsupported() && !this.isOnSlope()) {
					this.setState(14);
				}
				break;
			case 3:
				// stepX is rebuilt from direction every frame, so a leftover jump stepX such as 20
				// cannot carry into walking.
				this.stepX = (byte)(this.direction == 1?-8:8);
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				this.move(this.stepX, this.stepY);
				if(this.isUnsupported() && !this.isOnSlope()) {
					this.setState(14);
				}
				break;
			case 4:
				// A true result means the non-looping attack pass has ended. attackPasses stops at
				// 5, so handleInput's check for more than 2 can still be reached.
				if(this.advanceFrame(baseAnimation(this.state) + this.direction + this.comboIndex, false)) {
					if(this.attackPasses < 5) {
						++this.attackPasses;
					}

					this.comboReady = true;
					this.fallFrame = 0;
				} else {
					// comboIndex 4 is the third hit. It lunges 2 units per frame and shakes the
					// camera after frame 5. Its case then falls through to the break.
					switch(this.comboIndex) {
						case 4:
							this.move(this.direction == 1?-2:2, 0);
							if(this.frame > 5) {
								Camera.shake = 5;
							}
						case 5:
						default:
							break;
						case 6:
							if(this.comboIndex == 6 && this.frame > 5) {
								Camera.shake = 5;
							}
					}
				}

				// With comboIndex 6 the player is not made to fall mid-attack.
				if(this.comboIndex != 6 && this.isUnsupported() && !this.isOnSlope()) {
					this.setState(14);
				}

				GameEngine.checkCollisions();
				break;
			case 5:
				// As in state 14, the cap is applied before the move, so it limits this frame's
				// step.
				this.stepY = (short)(this.fallFrame++ << 3);
				this.advanceFrame(baseAnimation(this.state) + this.direction, false);
				GameEngine.checkCollisions();
				// Example: fallFrame 0, 1, 2 gives stepY 0, 8, 16, and 16 is capped to 14.
				if(this.stepY >= 14) {
					this.stepY = 14;
				}
				this.move(this.stepX, this.stepY);
				break;
			case 6:
				// In the stagger state the player is pushed 3 units per frame against the facing
				// direction unless on a slope, and returns to idle when the animation ends.
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(2);
				}

				if(!this.isOnSlope()) {
					this.move(this.direction == 1?3:-3, 0);
				}

				if(this.isUnsupported() && !this.isOnSlope()) {
					this.setState(14);
				}
				break;
			case 7:
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					// Once the death animation ends, a held item with id 8 and a positive count
					// revives the player with full hp and mp and uses one of that item.
					if((item = GameEngine.itemBag.findById(8)) != null) {
						if(item.count > 0 && this.hp <= 0) {
							this.hp = this.maxHp;
							this.mp = this.maxMp;
							GameEngine.showMessage("Sử dụng thuốc hồi phục", 16777215);
							this.setState(2);
							GameEngine.itemBag.removeOne(item, 1);
						}
					} else if(GameEngine.stageId > 5) {
						// Without the item, screenMode is set to 1 and nextState to 17 on every
						// stage.
						GameScreen.screenMode = 1;
						GameEngine.nextState = 17;
					} else {
						GameScreen.screenMode = 1;
						GameEngine.nextState = 17;
					}
				}
				break;
			case 10:
				// State 10 is the lead-in to a jump, and state 11 starts the rise when it ends.
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(11);
				}
				break;
			case 11:
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				// Jump rise slows by 5 per frame. From fallFrame 0 it rises 24, 19, 14, 9, 4, then
				// -1 switches to falling. A second jump (airJumpUsed) starts at 18. stepY is
				// negated because positive values move up.
				this.stepY = (short)((this.airJumpUsed?18:24) - this.fallFrame++ * 5);
				this.move(this.stepX, -this.stepY);
				if(this.stepY <= 0) {
					// Falling resumes at fallFrame 1, so the first fall step is 8.
					this.fallFrame = 1;
					this.setState(14);
				}
				break;
			case 12:
				// State 12 keeps the stepY left by the previous state and moves by it each frame
				// until its animation ends.
				this.move(this.stepX, -this.stepY);
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(14);
				}
				break;
			case 13:
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(2);
				}
				break;
			case 14:
				// Example from a jump: fallFrame 1 gives 8, then 16 is capped to 14, and every
				// later step stays at 14.
				this.stepY = (short)(this.fallFrame++ << 3);
				if(this.stepY >= 14) {
					this.stepY = 14;
				}

				this.move(this.stepX, this.stepY);
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				break;
			case 15:
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				break;
			case 17:
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				this.move(this.direction == 1?-5:5, 0);
				break;
			case 42:
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(2);
				} else if(this.frame == 2) {
					// Multiplication comes before the integer division. With attack 15 and a bonus
					// of 50, damage is 15 + 750 / 100 = 22.
					damage = this.attack + this.attack * GameTable.skillBonusAndMp[GameTable.skillTypeOf(this.weapon.iconFrame)][this.weapon.skillTier << 1] / 100;
					// Projectiles spawn only on frame 2, at offsets mirrored by direction. A
					// unitStats value of 4 adds a fourth, and a value of 5 adds a fourth and a
					// fifth.
					GameEngine.spawnSprite(501, 3, this.posX + (this.direction == 1?-40:40), this.posY - 30, this.direction, 20, damage);
					GameEngine.spawnSprite(501, 5, this.posX + (this.direction == 1?-40:40), this.posY - 50, this.direction, 20, damage);
					GameEngine.spawnSprite(501, 7, this.posX + (this.direction == 1?-30:30), this.posY - 65, this.direction, 20, damage);
					if(GameTable.unitStats[GameTable.skillTypeOf(this.weapon.iconFrame)][this.weapon.skillTier] == 4) {
						GameEngine.spawnSprite(501, 9, this.posX + (this.direction == 1?-15:15), this.posY - 75, this.direction, 20, damage);
					}

					if(GameTable.unitStats[GameTable.skillTypeOf(this.weapon.iconFrame)][this.weapon.skillTier] == 5) {
						GameEngine.spawnSprite(501, 9, this.posX + (this.direction == 1?-15:15), this.posY - 75, this.direction, 20, damage);
						GameEngine.spawnSprite(501, 11, this.posX + (this.direction == 1?3:-3), this.posY - 80, this.direction, 20, damage);
					}
				}
				break;
			case 43:
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(2);
				} else if(this.frame == 3) {
					Camera.shake = 6;
					// This skill sets the engine score to 0 at its hit frame.
					GameEngine.score = 0;
					// Damage here reads the attack and weapon of GameEngine.player rather than
					// this.
					damage = GameEngine.player.attack + GameEngine.player.attack * GameTable.skillBonusAndMp[GameTable.skillTypeOf(GameEngine.player.weapon.iconFrame)][GameEngine.player.weapon.skillTier << 1] / 100;
					GameEngine.spawnSprite(500, 2, this.posX + (this.direction == 1?-this.width * 5:this.width * 5), this.posY, this.direction, 0, damage);
				}
				break;
			case 44:
				// The channel runs in three steps: state 44 leads in, state 45 costs 1 MP per
				// frame until MP reaches 0, and state 46 ends it.
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(45);
				}
				break;
			case 45:
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				--this.mp;
				if(this.mp <= 0) {
					this.setState(46);
				}

				if(this.isUnsupported() && !this.isOnSlope()) {
					// While channeling, the player sinks 5 units per frame when unsupported.
					this.move(0, 5);
				}

				GameEngine.checkCollisions();
				break;
			case 46:
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.setState(2);
				}

				if(this.isUnsupported()) {
					this.posY += 10;
				}
				break;
			case 47:
				this.advanceFrame(baseAnimation(this.state) + this.direction, false);
				// The effect is spawned at the middle of the 240 by 320 area that paint blacks out
				// in this state.
				if(this.frame == 11) {
					GameEngine.spawnEntity(GameEngine.effects, 400, 1, 0, Camera.x + 120, Camera.y + 160);
				}

				// fallFrame serves as a frame counter here. It counts up from its value on entry,
				// and once it passes 51 it is reset and enemies take the final damage.
				if(this.fallFrame++ > 51) {
					this.fallFrame = 0;
					this.setState(48);
					GameEngine.damageEnemies();
				}
				break;
			case 48:
				// The looping animation returns true at the end of a pass, and the HUD comes back
				// only then.
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, true)) {
					GameEngine.hideHud = false;
					if(GameEngine.chapter != 0 && !GameTable.needsRefresh && GameTable.gemCount > 0) {
						// This table holds x,y pairs for gem counts 1 to 4. The index (gemCount - 1)
						// << 1 gives 0 for one gem, which reads (100, 292). Counts above 4
						// would index past the table.
						int[] offsets = new int[]{100, 292, 119, 292, 107, 298, 126, 298};
						GameEngine.gemEffect.typeId = 411;
						GameEngine.gemEffect.setResources(GameEngine.world.resources);
						// Example: a gemCount of 3 gives index 4, so the effect appears at camera
						// offset (107, 298).
						GameEngine.gemEffect.posX = Camera.x + offsets[GameTable.gemCount - 1 << 1];
						GameEngine.gemEffect.posY = Camera.y + offsets[(GameTable.gemCount - 1 << 1) + 1];
						GameEngine.gemEffect.setState(1);
						--GameTable.gemCount;
					}

					this.setState(2);
				}
				break;
			case 52:
				this.advanceFrame(baseAnimation(52) + this.direction, true);
				if(this.frame == 1) {
					this.setState(2);
				}
				break;
			case 53:
				// The air jump moves only sideways. It then enters rise state 11 with fallFrame 0,
				// and since airJumpUsed is set, the rise starts at 18.
				this.move(this.stepX, 0);
				if(this.advanceFrame(baseAnimation(this.state) + this.direction, false)) {
					this.fallFrame = 0;
					this.setState(11);
				}
				break;
			case 54:
				// Animation 1 plus direction is the same index baseAnimation gives for state 54.
				this.advanceFrame(1 + this.direction, true);
				break;
			case 55:
				this.stepX = (byte)(this.direction == 1?-8:8);
				this.advanceFrame(baseAnimation(this.state) + this.direction, true);
				this.move(this.stepX, this.stepY);
				break;
			default:
				break;
		}

		// Every state except 0 reaches this call once per update.
		this.finishUpdate();
	}

	/**
	 * Each call records the animation and frame from before the advance. The result of the base
	 * advance is returned unchanged, and update relies on it to detect the end of a pass.
	 */
	public final boolean advanceFrame(int animIndex, boolean loop) {
		// Shifts the animation and frame history once per frame step before the base advance.
		this.animHistory5 = this.animHistory4;
		this.animHistory4 = this.animHistory3;
		this.animHistory3 = this.animHistory2;
		this.animHistory2 = this.animHistory1;
		this.animHistory1 = this.animation;
		this.frameHistory5 = this.frameHistory4;
		this.frameHistory4 = this.frameHistory3;
		this.frameHistory3 = this.frameHistory2;
		this.frameHistory2 = this.frameHistory1;
		this.frameHistory1 = this.frame;
		if(this.historyCount < 10) {
			++this.historyCount;
		}

		return super.advanceFrame(animIndex, loop);
	}

	public final void paint(Graphics g) {
		// During invulnerability the sprite is drawn on odd timer values and skipped on even ones.
		// After a hit sets the timer to 25, it blinks every other frame.
		if(this.invulnTimer <= 0 || this.invulnTimer % 2 != 0) {
			switch(this.state) {
				case 47:
					// From frame 6 of the final skill the whole 240 by 320 screen is filled black,
					// and the player is then drawn on top through the fall-through.
					if(this.frame >= 6) {
						g.setClip(0, 0, 240, 320);
						g.setColor(0);
						g.fillRect(0, 0, 240, 320);
					}
				default:
					super.paint(g);
			}
		}
	}

	public final void takeDamage(int damage) {
		// A dead player, or one whose invulnTimer is still positive, takes no damage.
		if(this.state != 7) {
			if(this.invulnTimer <= 0) {
				this.hp -= damage;
				GameTable.hitsTaken++;
				GameEngine.addFloatingNumber(this.posX - this.width - 12, this.posY - this.height - 2, damage, 0);
				// With comboIndex 6 or in channel state 45, hp still drops but no invulnerability
				// or stagger follows, so repeated hits land every frame.
				if(this.comboIndex != 6 && this.state != 45) {
					this.invulnTimer = 25;
					// The check reads GameEngine.player.active, not this object's field.
					if(!GameEngine.player.active) {
						this.setState(6);
					}
				}
			}

		}
	}
}
