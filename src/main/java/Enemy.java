/*
 * Runs one enemy's behaviour each tick and its reaction to being hit. update counts down
 * invulnerableTimer, then runs the state machine for the enemy's type group. On each tick a state
 * advances the animation, moves posX, checks the distance to GameEngine.player and calls setState
 * to change state, and update ends with finishUpdate unless an early return in states 2 or 3 of
 * types 11 to 16 skips it. onHit takes the hitting Body, applies damage, critical hits and leech
 * to the player, and moves the enemy to death state 7 once health is 0 or less. Several states
 * reuse fallFrame, actionTicks and counterH as tick counters and zero them before handing off, so
 * the next state that uses them starts from 0. Drops come from GameTable.dropItems: for types 11
 * to 16 at the start of state 7 through setState, and for the other groups when the 9-tick cycle
 * of state 7 ends.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Enemy behaviour is chosen first by typeId (enemy type) and then by state. Types 10, 17, 19,
 * 20 and 21 share one pattern, 18 has its own, and 11 to 16 carry a timed status effect. dir 1
 * moves toward smaller posX.
 */
public final class Enemy extends Body
{
    private int updateCount;
    /**
     * Shared counter: in type 18 state 23 it counts attack volleys, and for types 11 to 16 under
     * effect state 1 it counts ticks between damage steps.
     */
    private int counterH;
    /**
     * Counts how often a type 17 dash in state 43 reaches a view edge; the third contact ends the
     * dash and resets it.
     */
    private int edgeHits;
    /**
     * Counts attacks started from the approach state; the fourth resets it and starts a special
     * attack instead of state 4.
     */
    private int attackCount;
    /**
     * Status effect overlay; only types 11 to 16 update it and move it with the enemy, but paint
     * draws it for every type.
     */
    Effect effect;
    int health;
    int fullHealth;
    int score;
    /**
     * While above 0, onHit ignores hits; update lowers it by 1 per tick, and nothing in this class
     * raises it.
     */
    int invulnerableTimer;
    /**
     * Idle length in ticks for the 10/17/19/20/21 group in state 2 and for type 18 in state 23:
     * idle ends once fallFrame exceeds it, so frameLimit 5 gives 6 idle ticks. Types 11 to 16
     * instead get 50 from effect state 2 and use it as a counter in state 21.
     */
    int frameLimit;

    /**
     * Each enemy gets its own Effect here, and update and paint use it without a null check.
     */
    public Enemy(final short typeId) {
        super(typeId);
        this.effect = new Effect();
    }

    /**
     * state 0 marks an inactive enemy: it is neither updated nor drawn. invulnerableTimer
     * counts down by 1 per call and stops at 0.
     */
    public final void update() {
        if (this.state == 0) {
            return;
        }
        if (this.invulnerableTimer > 0) {
            --this.invulnerableTimer;
        }
        // Types outside the three groups below run none of the state logic; they only lose
        // invulnerability time and reach finishUpdate.
        switch (this.typeId) {
            case 17:
            case 19:
            case 20:
            case 21:
            case 10:
                ++this.updateCount;
                switch (this.state) {
                    case 2: {
                        // Turns to face the player on every idle tick: direction is 1 when the
                        // player has the smaller posX, so animBase(2) + direction selects the
                        // matching idle animation.
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        ++this.fallFrame;
                        // Idle lasts until fallFrame passes frameLimit; zeroing fallFrame first
                        // lets the next counting state start from 0.
                        if (this.fallFrame > this.frameLimit) {
                            this.fallFrame = 0;
                            this.setState(3);
                        }
                        // counterAttack is set at random by hit state 6; when it is set, idle goes
                        // straight to attack 4 and clears it.
                        if (this.counterAttack) {
                            // This check comes after the idle timeout, so on a tick where both
                            // apply the later setState(4) replaces setState(3).
                            this.counterAttack = false;
                            this.setState(4);
                        }
                        break;
                    }
                    case 3: {
                        System.out.println("x=" + this.posX + " byMoveSpeed=" + this.speed);
                        this.advanceFrame(this.animBase(3) + this.direction, true);
                        // direction is refreshed after advanceFrame, so the animation chosen this
                        // tick uses last tick's facing while the step below already uses the new
                        // one.
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        // speed is the horizontal step in pixels per tick.
                        this.posX += ((this.direction == 1) ? (-this.speed) : this.speed);
                        // Horizontal reach that turns the approach into an attack, set per type:
                        // type 10 must get within 30 px, type 19 within 100.
                        int rangeX = 0;
                        switch (this.typeId) {
                            case 10: {
                                rangeX = 30;
                                break;
                            }
                            case 17: {
                                rangeX = 50;
                                break;
                            }
                            case 19: {
                                rangeX = 100;
                                break;
                            }
                            case 20: {
                                rangeX = 40;
                                break;
                            }
                            case 21: {
                                rangeX = 90;
                                break;
                            }
                        }
                        if (this.isPlayerNear(rangeX, 70)) {
                            // When attackCount is 1 to 3 after the increment, normal attack 4
                            // starts. On the fourth contact it resets to 0 and a special attack
                            // starts instead: 42 for most types, 46 for type 17.
                            ++this.attackCount;
                            if (this.attackCount < 4) {
                                this.setState(4);
                            }
                            else {
                                this.attackCount = 0;
                                if (this.typeId != 17) {
                                    this.setState(42);
                                }
                                else {
                                    this.setState(46);
                                }
                            }
                        }
                        // Runs after the range check, so for type 17 it can replace the state
                        // chosen above. When Draw.random(1, 10) returns 5 it picks 42, or 45 on
                        // stage 56; any other value picks 45.
                        if (this.typeId == 17 && Draw.isWithin(this.posX, GameEngine.player.posX, 100, 1) && Draw.isWithin(this.posX, GameEngine.player.posX, 120, 0)) {
                            if (Draw.random(1, 10) == 5) {
                                if (GameEngine.stageId == 56) {
                                    this.setState(45);
                                }
                                else {
                                    this.setState(42);
                                }
                            }
                            else {
                                this.setState(45);
                            }
                        }
                        break;
                    }
                    case 4: {
                        // fallFrame counts only ticks where advanceFrame returns true; after the third
                        // such tick the enemy returns to idle.
                        if (this.advanceFrame(this.animBase(4) + this.direction, false)) {
                            ++this.fallFrame;
                            if (this.fallFrame > 2) {
                                this.fallFrame = 0;
                                this.setState(2);
                            }
                        }
                        // Collision with the player is checked on every tick of the attack, not
                        // just on the tick the animation ends.
                        GameEngine.collidesWith(this, GameEngine.player);
                        break;
                    }
                    case 6: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        // Rolled again on every tick of the hit reaction, so only the roll from
                        // the tick that leaves state 6 reaches the idle check, which clears it on
                        // its first use.
                        this.counterAttack = (Draw.random(0, 5) == 1);
                        // The hit reaction lasts three ticks: fallFrame goes 1, 2, 3, and the
                        // third passes 2.
                        ++this.fallFrame;
                        if (this.fallFrame > 2) {
                            this.fallFrame = 0;
                            this.setState(2);
                        }
                        int neededLevel = 0;
                        // Knockback applies only when the player's level matches the combo:
                        // comboIndex 4 needs level 4, and comboIndex 6 needs level 7.
                        switch (GameEngine.player.comboIndex) {
                            case 4: {
                                neededLevel = 4;
                                break;
                            }
                            case 6: {
                                neededLevel = 7;
                                break;
                            }
                        }
                        // onHit sets direction 1 when the attacker has the smaller or equal posX,
                        // so +3 for direction 1 pushes the enemy away from it, as six calls to
                        // move of 3 px each (18 px requested in all).
                        if (neededLevel != 0 && GameEngine.player.level == neededLevel) {
                            if (this.typeId != 16) {
                                for (int i = 0; i < 6; ++i) {
                                    this.move((this.direction == 1) ? 3 : -3, 0);
                                }
                            }
                            else {
                                this.posX += ((this.direction == 1) ? 5 : -5);
                            }
                        }
                        if (this.typeId != 16 && this.isUnsupported() && !this.isOnSlope()) {
                            this.setState(14);
                            break;
                        }
                        break;
                    }
                    case 7: {
                        // Faces the player the same way as idle, except that an equal posX gives
                        // direction 1 here.
                        this.direction = (byte)((this.posX < GameEngine.player.posX) ? 0 : 1);
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        ++this.fallFrame;
                        // Every 9th tick, when fallFrame passes 8, the counters reset,
                        // GameTable.frameTimeMs is set to 52 and a scene number is picked from
                        // typeId and stageId for the flag check below.
                        if (this.fallFrame > 8) {
                            this.fallFrame = 0;
                            this.actionTicks = 0;
                            GameTable.frameTimeMs = 52;
                            switch (this.typeId) {
                                case 19: {
                                    // Type 19 on a stage other than those listed leaves the scene as
                                    // it was.
                                    switch (GameEngine.stageId) {
                                        case 12: {
                                            GameEngine.cutscene.scene = 4;
                                            break;
                                        }
                                        case 30: {
                                            GameEngine.cutscene.scene = 10;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 18: {
                                    GameEngine.cutscene.scene = 18;
                                    break;
                                }
                                case 10: {
                                    GameEngine.cutscene.scene = 16;
                                    break;
                                }
                                case 17: {
                                    switch (GameEngine.stageId) {
                                        case 66: {
                                            GameEngine.cutscene.scene = 20;
                                            break;
                                        }
                                        default: {
                                            GameEngine.cutscene.scene = 13;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 21: {
                                    GameEngine.cutscene.scene = 1;
                                    break;
                                }
                                case 20: {
                                    // Type 20 acts in scene 6, whose flag also gates its drops on
                                    // stage 21.
                                    GameEngine.cutscene.scene = 6;
                                    break;
                                }
                            }
                            // The scene is passed to trySetFlag; only when that returns false and
                            // health is 0 or less is the enemy deactivated and its drops spawned.
                            // Otherwise it stays in state 7 and the 9-tick cycle repeats.
                            GameEngine.cutscenePending = GameEngine.trySetFlag(GameEngine.cutscene.scene);
                            if (!GameEngine.cutscenePending && this.health <= 0) {
                                this.setState(0);
                                GameTable.dropItems(this);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 13: {
                        this.setState(2);
                        break;
                    }
                    case 42: {
                        // Wind-up: once advanceFrame returns true the enemy moves into special
                        // move 43. animBase gives 31 for type 10, 35 for types 17, 20 and 21, and
                        // 5 for type 19.
                        if (this.advanceFrame(this.animBase(42) + this.direction, true)) {
                            this.setState(43);
                        }
                        GameEngine.collidesWith(this, GameEngine.player);
                        break;
                    }
                    case 43: {
                        // Each type moves differently in the special move. Types 19 and 20 shift
                        // 12 px on frames 1 and 2 until the animation returns true, and type 21
                        // covers 15 px a tick for 11 ticks (165 px). Type 17 bounces between the
                        // view edges at 15 px a tick, and type 10 creeps 4 px a tick for 16 ticks
                        // (64 px).
                        if (this.typeId != 10) {
                            if (this.typeId != 17) {
                                if (this.typeId != 21) {
                                    if (this.advanceFrame(this.animBase(43) + this.direction, true)) {
                                        this.setState(44);
                                    }
                                    if (this.frame == 1 || this.frame == 2 || this.frame == 2) {
                                        this.posX += ((this.direction == 1) ? -12 : 12);
                                    }
                                }
                                else {
                                    this.advanceFrame(this.animBase(43) + this.direction, true);
                                    this.posX += ((this.direction == 1) ? -15 : 15);
                                    ++this.fallFrame;
                                    if (this.fallFrame > 10) {
                                        this.fallFrame = 0;
                                        this.setState(44);
                                    }
                                }
                            }
                            else {
                                this.advanceFrame(this.animBase(43) + this.direction, true);
                                this.posX += ((this.direction == 1) ? -15 : 15);
                                // edgeHits counts edge contacts; dir is flipped to send the dash
                                // back into the 240 px view.
                                if (this.posX <= Camera.x) {
                                    ++this.edgeHits;
                                    // direction 0 steps toward larger posX, so the next step heads
                                    // back into the view from its left edge.
                                    this.direction = 0;
                                    if (this.edgeHits >= 3) {
                                        this.edgeHits = 0;
                                        this.setState(44);
                                    }
                                }
                                // The right edge is Camera.x + 240; a dash that reaches it turns
                                // to direction 1, toward smaller posX.
                                if (this.posX >= Camera.x + 240) {
                                    ++this.edgeHits;
                                    this.direction = 1;
                                    if (this.edgeHits >= 3) {
                                        this.edgeHits = 0;
                                        this.setState(44);
                                    }
                                }
                            }
                        }
                        else {
                            this.advanceFrame(this.animBase(43) + this.direction, true);
                            ++this.fallFrame;
                            if (this.fallFrame > 15) {
                                this.fallFrame = 0;
                                this.setState(44);
                            }
                            this.posX += ((this.direction == 1) ? -4 : 4);
                        }
                        GameEngine.collidesWith(this, GameEngine.player);
                        break;
                    }
                    case 44: {
                        // Recovery: shifts 10 px on frames 1 and 2 and returns to idle once the
                        // animation returns true; collision stays active until then.
                        if (this.advanceFrame(this.animBase(44) + this.direction, true)) {
                            this.setState(2);
                        }
                        if (this.frame == 1 || this.frame == 2 || this.frame == 2) {
                            this.posX += ((this.direction == 1) ? -10 : 10);
                        }
                        GameEngine.collidesWith(this, GameEngine.player);
                        break;
                    }
                    case 45: {
                        // Uses fixed animation 31 + direction rather than animBase. Sprite 504
                        // with shotDamage spawns only on the tick advanceFrame returns true, and
                        // the enemy then goes idle.
                        if (this.advanceFrame(31 + this.direction, true)) {
                            GameEngine.spawnSprite(504, 1, this.posX, this.posY, this.direction, 10, this.shotDamage);
                            this.setState(2);
                            break;
                        }
                        break;
                    }
                    case 46: {
                        // In this class only type 17 is sent to this state, from the approach; it
                        // slides 5 px a tick while fixed animation 33 + direction plays.
                        if (this.typeId == 17) {
                            this.posX += ((this.direction == 1) ? -5 : 5);
                        }
                        if (this.advanceFrame(33 + this.direction, true)) {
                            this.setState(2);
                            break;
                        }
                        break;
                    }
                    case 54: {
                        // States 54 to 57 only play an animation, with 55 also walking at speed;
                        // no branch in this group leaves them.
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        break;
                    }
                    case 55: {
                        this.advanceFrame(this.animBase(3) + this.direction, true);
                        this.posX += ((this.direction == 1) ? (-this.speed) : this.speed);
                        break;
                    }
                    case 56: {
                        this.advanceFrame(27 + this.direction, true);
                        break;
                    }
                    case 57: {
                        this.advanceFrame(13 + this.direction, true);
                        break;
                    }
                }
                break;
            case 18:
                ++this.updateCount;
                switch (this.state) {
                    case 2: {
                        // Type 18 skips the idle wait: it spends one tick in state 2 and then goes
                        // straight to the approach.
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        this.setState(3);
                        break;
                    }
                    case 3: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        this.posX += ((this.direction == 1) ? (-this.speed) : this.speed);
                        // Within 50 px horizontally, and 70 vertically, the approach gives way to
                        // vanish state 21 instead of a direct attack.
                        if (this.isPlayerNear(50, 70)) {
                            this.setState(21);
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (this.advanceFrame(5 + this.direction, true)) {
                            // On the tick the animation returns true, fires two sprite 503 shots,
                            // 20 and 40 px above posY, each with its own damage roll between
                            // minDamage and maxDamage.
                            GameEngine.spawnSprite(503, 2, this.posX, this.posY - 20, this.direction, 15, Draw.random(this.minDamage, this.maxDamage));
                            GameEngine.spawnSprite(503, 2, this.posX, this.posY - 40, this.direction, 15, Draw.random(this.minDamage, this.maxDamage));
                            this.setState(2);
                            break;
                        }
                        break;
                    }
                    case 6: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        this.counterAttack = (Draw.random(0, 5) == 1);
                        ++this.fallFrame;
                        if (this.fallFrame > 2) {
                            this.fallFrame = 0;
                            this.setState(2);
                        }
                        int neededLevel = 0;
                        switch (GameEngine.player.comboIndex) {
                            case 4: {
                                neededLevel = 4;
                                break;
                            }
                            case 6: {
                                neededLevel = 7;
                                break;
                            }
                        }
                        if (neededLevel != 0 && GameEngine.player.level == neededLevel) {
                            if (this.typeId != 16) {
                                for (int i = 0; i < 6; ++i) {
                                    this.move((this.direction == 1) ? 3 : -3, 0);
                                }
                            }
                            else {
                                this.posX += ((this.direction == 1) ? 5 : -5);
                            }
                        }
                        if (this.typeId != 16 && this.isUnsupported() && !this.isOnSlope()) {
                            // When knocked off its footing with posY below 240, the enemy vanishes
                            // with pendingState 43, so state 24 brings it back beside the player
                            // at posY 240. With posY 240 or more it just goes back to idle.
                            if (this.posY < 240) {
                                this.setState(24);
                                this.pendingState = 43;
                                break;
                            }
                            this.setState(2);
                            break;
                        }
                        break;
                    }
                    case 7: {
                        this.direction = (byte)((this.posX < GameEngine.player.posX) ? 0 : 1);
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        ++this.fallFrame;
                        if (this.fallFrame > 8) {
                            this.fallFrame = 0;
                            this.actionTicks = 0;
                            GameTable.frameTimeMs = 52;
                            switch (this.typeId) {
                                case 19: {
                                    switch (GameEngine.stageId) {
                                        case 18: {
                                            GameEngine.cutscene.scene = 4;
                                            break;
                                        }
                                        case 42: {
                                            GameEngine.cutscene.scene = 10;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 18: {
                                    GameEngine.cutscene.scene = 18;
                                    break;
                                }
                                case 10: {
                                    GameEngine.cutscene.scene = 16;
                                    break;
                                }
                                case 17: {
                                    switch (GameEngine.stageId) {
                                        case 93: {
                                            GameEngine.cutscene.scene = 20;
                                            break;
                                        }
                                        default: {
                                            GameEngine.cutscene.scene = 13;
                                            break;
                                        }
                                    }
                                    break;
                                }
                                case 20: {
                                    GameEngine.cutscene.scene = 6;
                                    break;
                                }
                                case 21: {
                                    GameEngine.cutscene.scene = 1;
                                    break;
                                }
                            }
                            GameEngine.cutscenePending = GameEngine.trySetFlag(GameEngine.cutscene.scene);
                            if (!GameEngine.cutscenePending && this.health <= 0) {
                                this.setState(0);
                                GameTable.dropItems(this);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 21: {
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        // When the vanish animation returns true, the enemy jumps to 80 px from
                        // the player: to the smaller-posX side when player.direction is 0,
                        // otherwise to the larger side. Vanish and reappear both use fixed
                        // animation 3.
                        if (this.advanceFrame(3, true)) {
                            if (GameEngine.player.direction == 0) {
                                this.posX = GameEngine.player.posX - 80;
                            }
                            else {
                                this.posX = GameEngine.player.posX + 80;
                            }
                            this.setState(22);
                            break;
                        }
                        break;
                    }
                    case 22: {
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        // Reappear: plays animation 3 once more, then waits in state 23.
                        if (this.advanceFrame(3, true)) {
                            this.setState(23);
                            break;
                        }
                        break;
                    }
                    case 23: {
                        this.direction = (byte)((GameEngine.player.posX < this.posX) ? 1 : 0);
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        ++this.fallFrame;
                        // counterH sets how many attacks come before vanishing. Starting from 0,
                        // the first two timeouts raise it to 1 and 2 and start attack 4; the third
                        // sees 2 > 1, resets it and goes to vanish state 24.
                        if (this.fallFrame > this.frameLimit) {
                            this.fallFrame = 0;
                            if (this.counterH > 1) {
                                this.counterH = 0;
                                this.setState(24);
                            }
                            else {
                                ++this.counterH;
                                this.setState(4);
                            }
                        }
                        break;
                    }
                    case 24: {
                        if (this.advanceFrame(3, true)) {
                            // Both pendingState checks run in order after the animation returns
                            // true. 23 moves the enemy to Camera.x + 120, Camera.y + 160 for rain
                            // attack 42. 43 puts it 80 px from the player at posY 240, by the same
                            // side rule as state 21, and goes idle. Any other value leaves it in
                            // 24, replaying the animation.
                            if (this.pendingState == 23) {
                                this.posX = Camera.x + 120;
                                this.posY = Camera.y + 160;
                                this.setState(42);
                            }
                            if (this.pendingState == 43) {
                                if (GameEngine.player.direction == 0) {
                                    this.posX = GameEngine.player.posX - 80;
                                }
                                else {
                                    this.posX = GameEngine.player.posX + 80;
                                }
                                this.posY = 240;
                                this.setState(2);
                            }
                            break;
                        }
                        break;
                    }
                    case 42: {
                        // The rain wind-up of type 18 uses fixed animation 35 + direction, not
                        // animBase.
                        if (this.advanceFrame(35 + this.direction, true)) {
                            this.setState(43);
                        }
                        break;
                    }
                    case 43: {
                        this.advanceFrame(35 + this.direction, true);
                        ++this.fallFrame;
                        // Every 21 ticks, one random row of GameTable.posTable gives the x positions of
                        // projectiles dropped from 50 px above the view.
                        if (this.fallFrame > 20) {
                            this.fallFrame = 0;
                            // The row is drawn once per volley. Rows may differ in length, so the
                            // inner loop uses the chosen row's own length and spawns one sprite
                            // per entry.
                            for (int row = Draw.random(0, GameTable.posTable.length - 1), col = 0; col < GameTable.posTable[row].length; ++col) {
                                GameEngine.spawnSprite(503, 3, GameTable.posTable[row][col], Camera.y - 50, this.direction, Draw.random(10, 15), Draw.random(this.minDamage, this.maxDamage));
                            }
                        }
                        // actionTicks counts the rain duration here; after 101 ticks the enemy
                        // vanishes again.
                        ++this.actionTicks;
                        if (this.actionTicks > 100) {
                            this.actionTicks = 0;
                            this.setState(24);
                            break;
                        }
                        break;
                    }
                    case 54: {
                        // Type 18 uses fixed animation 1 + direction here, unlike animBase(2) in
                        // the other groups.
                        this.advanceFrame(1 + this.direction, true);
                        break;
                    }
                    case 55: {
                        this.advanceFrame(this.animBase(3) + this.direction, true);
                        this.posX += ((this.direction == 1) ? (-this.speed) : this.speed);
                        break;
                    }
                }
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // The effect runs before the enemy's own state logic on every tick, even when the
                // early returns below skip the rest; effect.fallFrame counts up whatever the
                // effect state.
                this.effect.update();
                ++this.effect.fallFrame;
                // The effect expires after 301 ticks; speed 2 and frameLimit 0 undo what effect
                // states 2 and 3 set.
                if (this.effect.fallFrame > 300) {
                    this.effect.fallFrame = 0;
                    this.effect.setState(0);
                    this.speed = 2;
                    this.frameLimit = 0;
                }
                // The effect gets the enemy's position from before this tick's movement below, so
                // on a moving tick it trails by one step.
                this.effect.posX = this.posX;
                this.effect.posY = this.posY;
                switch (this.effect.state) {
                    case 1: {
                        // Damage over time: every 21 ticks health drops by fullHealth / 10 in integer
                        // division, so fullHealth 45 costs 4 and below 10 costs nothing. Death
                        // needs health strictly below 0, and starts once: not again during the hop.
                        ++this.counterH;
                        if (this.counterH > 20) {
                            this.counterH = 0;
                            this.health -= this.fullHealth / 10;
                            GameEngine.addFloatingNumber(this.posX - this.width - 12, this.posY - this.height - 2, this.fullHealth / 10, 0);
                        }
                        if (this.health < 0 && this.state != 7) {
                            this.setState(7);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        // Rewritten on every tick while effect state 2 lasts, so any other change
                        // to frameLimit holds only until the next tick.
                        this.frameLimit = 50;
                        break;
                    }
                    case 3: {
                        // speed is the walking step, so 0 stops horizontal movement while the
                        // effect lasts.
                        this.speed = 0;
                        break;
                    }
                }
                switch (this.state) {
                    case 2: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        this.fallFrame = 0;
                        // While GameEngine.currentState is 45 the enemy stays idle and returns
                        // before finishUpdate.
                        if (GameEngine.currentState == 45) {
                            return;
                        }
                        // Type 16 never falls and always goes to walk state 3; the others drop
                        // into fall state 14 when unsupported and off a slope.
                        if (this.typeId == 16) {
                            this.setState(3);
                            break;
                        }
                        if (this.isUnsupported() && !this.isOnSlope()) {
                            this.setState(14);
                            break;
                        }
                        this.setState(3);
                        break;
                    }
                    case 3: {
                        if (GameEngine.currentState == 45) {
                            this.setState(2);
                            return;
                        }
                        // Off-screen enemies skip the rest of the update
                        if (this.posX - Camera.x < -this.width || this.posX - Camera.x >= 240 + this.width) {
                            return;
                        }
                        // prevY is taken before any move this tick, so the check after moving can
                        // tell whether move changed posY.
                        this.prevY = this.posY;
                        this.advanceFrame(this.animBase(3) + this.direction, true);
                        // actionTicks counts walk ticks here. tickPast turns the enemy once the
                        // count passes the limit (40 for type 16, 80 for others); the count resets
                        // on every turn.
                        if (this.typeId == 16) {
                            if (this.tickPast(40)) {
                                this.actionTicks = 0;
                                this.direction = (byte)(1 - this.direction);
                            }
                            else if (this.isWallAhead()) {
                                this.actionTicks = 0;
                                this.direction = (byte)(1 - this.direction);
                            }
                        }
                        else if (this.tickPast(80)) {
                            this.actionTicks = 0;
                            this.direction = (byte)(1 - this.direction);
                        }
                        else if (this.isWallAhead()) {
                            this.actionTicks = 0;
                            this.direction = (byte)(1 - this.direction);
                        }
                        // tickPast adds 1 per walk tick, so without a turn actionTicks reaches 15
                        // on the 15th tick. The player check runs then, within 120 px for type 14
                        // or 50 px for the others and 30 px vertically, and the count restarts at
                        // 0 whether or not an attack starts.
                        if (this.actionTicks == 15) {
                            final int rangeX = (this.typeId == 14) ? 120 : 50;
                            if (Draw.isWithin(GameEngine.player.posX, this.posX, rangeX, 0) && Draw.isWithin(GameEngine.player.posY, this.posY, 30, 0)) {
                                this.direction = (byte)((this.posX < GameEngine.player.posX) ? 0 : 1);
                                this.setState(4);
                            }
                            this.actionTicks = 0;
                        }
                        // The step goes into stepX because isWallAhead uses its sign to pick
                        // the leading edge to probe.
                        this.stepX = ((this.direction == 1) ? (-this.speed) : this.speed);
                        if (this.typeId == 16) {
                            // Type 16 changes posX directly without move and skips the posY check
                            // below.
                            this.posX += this.stepX;
                        }
                        else {
                            this.move(this.stepX, 0);
                        }
                        // A vertical shift means the enemy walked off an edge: turn around
                        if (this.typeId != 16 && this.prevY != this.posY) {
                            this.actionTicks = 0;
                            this.direction = (byte)(1 - this.direction);
                            // Steps back by the new step: with speed 2, a +2 step that changed
                            // posY is followed by posX -= 2, and posY is restored to prevY.
                            this.stepX = ((this.direction == 1) ? (-this.speed) : this.speed);
                            this.posX += this.stepX;
                            this.posY = this.prevY;
                        }
                        break;
                    }
                    case 13: {
                        this.setState(2);
                        break;
                    }
                    case 4: {
                        // When advanceFrame returns true the enemy goes to state 21, which returns
                        // to idle after one tick.
                        if (this.advanceFrame(this.animBase(4) + this.direction, false)) {
                            this.setState(21);
                            if (this.typeId == 14) {
                                // Type 14 also fires sprite 502 from its leading side, width px
                                // ahead of posX and height px above posY, with a damage roll
                                // between minDamage and maxDamage.
                                GameEngine.spawnSprite(502, 3, this.posX + ((this.direction == 1) ? (-this.width) : this.width), this.posY - this.height, this.direction, 25, Draw.random(this.minDamage, this.maxDamage));
                            }
                        }
                        GameEngine.collidesWith(this, GameEngine.player);
                        break;
                    }
                    case 6: {
                        // Here the hit reaction ends when animation animBase(6) + direction (27 or
                        // 28) returns true, not after a fixed number of ticks.
                        if (this.advanceFrame(this.animBase(6) + this.direction, true)) {
                            this.setState(2);
                        }
                        int neededLevel = 0;
                        switch (GameEngine.player.comboIndex) {
                            case 4: {
                                neededLevel = 4;
                                break;
                            }
                            case 6: {
                                neededLevel = 7;
                                break;
                            }
                        }
                        if (neededLevel != 0 && GameEngine.player.level == neededLevel) {
                            if (this.typeId != 16) {
                                // Knockback comes in six 2 px steps, each followed by the
                                // edge-drop turn used when walking. prevY is not refreshed in this
                                // state, so it still holds the value from the last walk tick.
                                for (int i = 0; i < 6; ++i) {
                                    this.move((this.direction == 1) ? 2 : -2, 0);
                                    if (this.prevY != this.posY) {
                                        this.actionTicks = 0;
                                        this.direction = (byte)(1 - this.direction);
                                        this.stepX = ((this.direction == 1) ? (-this.speed) : this.speed);
                                        this.posX += this.stepX;
                                        this.posY = this.prevY;
                                    }
                                }
                            }
                            else {
                                // Type 16 is pushed 8 px at once, without move.
                                this.posX += ((this.direction == 1) ? 8 : -8);
                            }
                        }
                        if (this.typeId != 16 && this.isUnsupported() && !this.isOnSlope()) {
                            this.setState(14);
                            break;
                        }
                        break;
                    }
                    case 7: {
                        // Death hop: fallFrame advances by 2 per tick, so posY changes by -15, -9, -3,
                        // +3, +9 over five ticks (net 15 up) while posX moves 5 per tick away from
                        // the player; fallFrame 10 ends it.
                        this.direction = (byte)((this.posX < GameEngine.player.posX) ? 0 : 1);
                        this.advanceFrame(this.animBase(6) + this.direction, true);
                        this.posX += ((this.direction == 1) ? 5 : -5);
                        this.posY += -15 + this.fallFrame++ * 3;
                        ++this.fallFrame;
                        if (this.fallFrame > 8) {
                            this.fallFrame = 0;
                            // With health above 0 the state stays 7 and the hop repeats from
                            // fallFrame 0.
                            if (this.health <= 0) {
                                GameEngine.spawnEntity(GameEngine.effects, 405, 1, 0, this.posX, this.posY);
                                this.setState(0);
                                // On stage 21 with Fonts.soundEnabled, the scene 6 flag is tried.
                                // When trySetFlag returns false, a new type 20 enemy at (120, 255)
                                // is passed to dropItems, so these drops come from that fixed spot
                                // and not from this enemy.
                                if (Fonts.soundEnabled && GameEngine.stageId == 21) {
                                    GameEngine.cutscene.scene = 6;
                                    GameEngine.cutscenePending = GameEngine.trySetFlag(GameEngine.cutscene.scene);
                                    if (!GameEngine.cutscenePending) {
                                        final Enemy dropper = new Enemy((short)20);
                                        dropper.posX = 120;
                                        dropper.posY = 255;
                                        GameTable.dropItems(dropper);
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    }
                    case 21: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        ++this.frameLimit;
                        // Starting from 0, or 50 from effect state 2, frameLimit is above 0 after
                        // the increment, so this state lasts one tick and leaves frameLimit at 0.
                        if (this.frameLimit > 0) {
                            this.frameLimit = 0;
                            this.setState(2);
                            break;
                        }
                        break;
                    }
                    case 14: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        // fallFrame << 3 >> 1 equals fallFrame * 4, so fall speed grows by 4 per
                        // tick, capped at 14 before moving: fallFrame 3 gives 12, then 14.
                        this.stepY = (short)(this.fallFrame++ << 3 >> 1);
                        if (this.stepY >= 14) {
                            this.stepY = 14;
                        }
                        // stepX keeps the last walking step, so the enemy drifts sideways at
                        // walking speed while it falls.
                        this.move(this.stepX, this.stepY);
                        break;
                    }
                    case 54: {
                        this.advanceFrame(this.animBase(2) + this.direction, true);
                        break;
                    }
                    case 55: {
                        this.advanceFrame(this.animBase(3) + this.direction, true);
                        this.posX += ((this.direction == 1) ? (-this.speed) : this.speed);
                        break;
                    }
                }
                break;
        }
        // Reached after every group's state logic; only the early returns above skip it.
        this.finishUpdate();
    }

    /**
     * Body's setState runs first. For types 11 to 16, entering death state 7 also drops items at
     * once, so their drops appear when the hop starts; states 6, 3 and 55 add nothing for these
     * types.
     */
    public final void setState(final int newState) {
        super.setState(newState);
        switch (this.typeId) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16: {
                switch (newState) {
                    case 6: {
                        break;
                    }
                    case 3:
                    case 55: {
                        break;
                    }
                    case 7: {
                        GameTable.dropItems(this);
                        break;
                    }
                }
                break;
            }
        }
    }

    // Maps a sub state to the base animation index for this enemy type
    private int animBase(final int forState) {
        // Types 10 to 21 share one table, and only state 2 (52 for type 18) and states 42 to 44
        // differ by type. For type 17, state 43 gives 37, so with direction the animation is 37 or
        // 38; any other type or state gives 0.
        switch (this.typeId) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21: {
                switch (forState) {
                    case 2: {
                        if (this.typeId != 18) {
                            return 1;
                        }
                        return 52;
                    }
                    case 3: {
                        return 3;
                    }
                    case 4: {
                        return 5;
                    }
                    case 6: {
                        return 27;
                    }
                    case 42: {
                        switch (this.typeId) {
                            case 10: {
                                return 31;
                            }
                            case 17:
                            case 18:
                            case 20:
                            case 21: {
                                return 35;
                            }
                            case 19: {
                                return 5;
                            }
                            default: {
                                return 0;
                            }
                        }
                    }
                    case 43: {
                        switch (this.typeId) {
                            case 10: {
                                return 31;
                            }
                            case 17:
                            case 18:
                            case 20:
                            case 21: {
                                return 37;
                            }
                            case 19: {
                                return 5;
                            }
                            default: {
                                return 0;
                            }
                        }
                    }
                    case 44: {
                        switch (this.typeId) {
                            case 10: {
                                return 31;
                            }
                            case 17:
                            case 18:
                            case 20:
                            case 21: {
                                return 39;
                            }
                            case 19: {
                                return 5;
                            }
                            default: {
                                return 0;
                            }
                        }
                    }
                    default: {
                        return 0;
                    }
                }
            }
            default: {
                break;
            }
        }
        return 0;
    }

    /**
     * With a path the enemy never turns. Otherwise it turns within 50 px of 0 or
     * World.pixelWidth when moving that way, or when the probe at the leading edge reads 1. A
     * foot-level probe reading 0 also turns it, except for type 16.
     */
    private boolean isWallAhead() {
        if (this.isOnSlope()) {
            return false;
        }
        if (this.direction == 1) {
            if (this.posX < 50) {
                return true;
            }
        }
        else if (this.posX > World.pixelWidth - 50) {
            return true;
        }
        // Both probes use the same x, on the side stepX points to: posX - width when stepX is
        // negative, else posX + width + stepX. In the walk state stepX is set after this runs, so
        // it holds last tick's step; with speed 0 (effect state 3) stepX is 0 and the probe stays
        // on the larger-posX side whatever the direction.
        final byte ahead = GameEngine.raycastTile((this.stepX < 0) ? (this.posX - this.width) : (this.posX + this.width + this.stepX), this.posY, this.width / 2, this.height, this.direction);
        final byte belowAhead = GameEngine.raycastTile((this.stepX < 0) ? (this.posX - this.width) : (this.posX + this.width + this.stepX), this.posY + 1, this.width / 2, 1, this.direction);
        return (belowAhead == 0 && this.typeId != 16) || ahead == 1;
    }

    /**
     * Post-increments actionTicks; returns true on the call where its old value exceeds limit, so
     * limit 40 is reached on the 42nd call after a reset.
     */
    private boolean tickPast(final int limit) {
        if (this.actionTicks++ > limit) {
            return true;
        }
        return false;
    }

    /**
     * Horizontal distance uses rangeX; vertical distance uses a fixed 70, not rangeY.
     */
    private boolean isPlayerNear(final int rangeX, final int rangeY) {
        if (Draw.isWithin(GameEngine.player.posX, this.posX, rangeX, 0) && Draw.isWithin(GameEngine.player.posY, this.posY, 70, 0)) {
            return true;
        }
        return false;
    }

    public final void onHit(final Body body) {
        if (this.invulnerableTimer > 0) {
            return;
        }
        // Spawns hit effect 404 at posY minus half the height, before any damage is worked out.
        GameEngine.spawnEntity(GameEngine.effects, 404, 1, 0, this.posX, this.posY - (this.height >> 1));
        boolean crit = false;
        // With critRate 10 the draw is Draw.random(0, 10) and must return 5. Both bounds use
        // integer division, so critRate 30 needs Draw.random(0, 3) to return 1. critRate 0 skips
        // the roll, which also avoids dividing by 0.
        if (body.critRate != 0 && Draw.random(0, 100 / body.critRate) == 50 / body.critRate) {
            crit = true;
        }
        // A critical hit doubles attack by shifting left one bit: attack 12 deals 24.
        final int dealt = crit ? (body.attack << 1) : body.attack;
        GameEngine.addFloatingNumber(this.posX - this.width - 12, this.posY - this.height - 2, dealt, crit ? 1 : 0);
        // Only types other than 10 and 17 to 21 are put into hit state 6 here; those types keep
        // their current state when hit.
        if (this.typeId != 21 && this.typeId != 20 && this.typeId != 18 && this.typeId != 10 && this.typeId != 19 && this.typeId != 17) {
            this.setState(6);
        }
        // direction becomes 1 when the attacker's posX is smaller or equal, and the knockback in
        // state 6 turns that into a push away from the attacker.
        this.direction = (byte)((body.posX <= this.posX) ? 1 : 0);
        this.health -= dealt;
        if (GameTable.manaLeech) {
            // Mana leech gives 1 MP per full 100 damage, so 250 damage gives 2 and 99 gives 0; MP
            // is capped at maxMp.
            GameEngine.player.mp += dealt / 100;
            if (GameEngine.player.mp > GameEngine.player.maxMp) {
                GameEngine.player.mp = GameEngine.player.maxMp;
            }
        }
        if (GameTable.lifeLeech) {
            // Life leech gives 5% of the damage, rounded down: 30 damage heals 1 and 19 heals 0;
            // HP is capped at maxHp.
            GameEngine.player.hp += dealt * 5 / 100;
            if (GameEngine.player.hp > GameEngine.player.maxHp) {
                GameEngine.player.hp = GameEngine.player.maxHp;
            }
        }
        // At 0 or less the kill is counted, score is added as experience and state 7 starts; for
        // types 11 to 16, setState(7) also drops items.
        if (this.health <= 0) {
            GameTable.countKill();
            GameTable.addExperience(this.score);
            this.setState(7);
            return;
        }
        if (GameEngine.player.weapon.owner != null) {
            GameEngine.player.weapon.owner.getClass();
        }
    }

    public final void paint(final Graphics graphics) {
        // state 19 also hides the enemy; the effect is drawn after the body, so it appears on
        // top.
        if (this.state == 0 || this.state == 19) {
            return;
        }
        super.paint(graphics);
        this.effect.paint(graphics);
    }
}
