/*
 * Runs scripted cutscenes from a static table. Each scene in the table is a list of row pairs: the
 * even row is a command (an opcode plus its arguments) and the odd row is a cue row with one
 * column per actor slot. Each frame, render() draws the world and the letterbox bars. While
 * GameEngine.nextState is 45, it then executes the command at the current step. Most commands
 * finish by incrementing step and calling applyStep, which maps the new cue row onto actor
 * animation states. Dialogue commands share the static textActive and textIndex fields with
 * updateText(), which pages through lines on key presses.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Per-instance fields hold the running position and actor slots, while the bar, text and curtain
 * fields are static and therefore shared by every runner.
 */
public final class CutsceneRunner {
   /**
    * Index of the running scene in script. Callers set it directly, and step must be a valid step
    * for it before render runs.
    */
   public int scene;
   /**
    * Current command pair: the command row is script[scene][step*2] and the cue row is
    * script[scene][step*2+1]. For example, step 3 reads rows 6 and 7.
    */
   public int step;
   /**
    * Frame counter for timed commands (20, 35, 41, 42). Each one resets it to 0 when it advances,
    * and the ending commands clear it too.
    */
   private int tick;
   /**
    * Slot i takes column i of every cue row, and commands that name an actor use these slot
    * numbers, so actors must be added in the order the script expects.
    */
   private Entity[] actors;
   /**
    * Height in pixels of each letterbox bar, 50 after static initialisation.
    */
   private static int panelHeight;
   /**
    * Vertical slide of the bars: -panelHeight is fully hidden and 0 is fully in. The top bar is
    * filled at panelOffset and the bottom one at 320 - panelHeight - panelOffset, so they move in
    * mirror image.
    */
   private static int panelOffset;
   /**
    * Becomes true once a 21 step has loaded its first line, and false when that step's range is
    * used up.
    */
   private static boolean textActive;
   /**
    * Index into GameStrings.dialogueLines of the line on screen. updateText advances it, and
    * render compares it with the exclusive end of the range.
    */
   private static int textIndex;
   /**
    * Set by commands 16 and 17. In 17 it limits setting Draw.holdActive to the first frame of the
    * step.
    */
   private static boolean waitingForInput;
   // Per scene: pairs of rows, a command row followed by a per-actor cue row.
   public static final int[][][] script;
   /**
    * Y positions of the two bands drawn by command 36. They start at 0 and 160, move 12 px apart
    * per frame, and are restored when the command ends.
    */
   private static short curtainTop;
   private static short curtainBottom;


   static {
      // Twenty-five scenes. The argument meaning for each opcode is set by its case in render(),
      // and cue columns must match the actor slots registered for that scene.
      int[][][] scenes = new int[25][][];
      int[][] scene0 = new int[14][];
      scene0[0] = new int[]{13};
      scene0[1] = new int[]{2, -11};
      scene0[2] = new int[]{33, 0};
      // Cue row for command 33 as x,y pairs per actor: actor 0 goes to (177,255) and actor 1 to
      // (0,255). A negative value keeps that coordinate.
      scene0[3] = new int[]{177, 255, 0, 255};
      scene0[4] = new int[]{21, 0, 3};
      scene0[5] = new int[]{4, -11};
      // Follows actor 0 and waits until Draw.isWithin(actor0.posX, actor1.posX, 80, 0) returns
      // true.
      scene0[6] = new int[]{34, 80, 0, 1, 0};
      scene0[7] = new int[]{2, 3};
      scene0[8] = new int[]{21, 3, 6};
      scene0[9] = new int[]{4, 4};
      // Loads stage 1 and ends the cutscene at once, so the 14 rows after it are not reached
      // through this path.
      scene0[10] = new int[]{18, 1};
      scene0[11] = new int[]{2, 2};
      scene0[12] = new int[]{14};
      scene0[13] = new int[]{15, 15};
      scenes[0] = scene0;
      int[][] scene1 = new int[22][];
      scene1[0] = new int[]{13};
      scene1[1] = new int[]{2, -11};
      scene1[2] = new int[]{37, 0};
      // The final -1 leaves actor 1's y unchanged while its x becomes 0.
      scene1[3] = new int[]{180, 255, 0, -1};
      scene1[4] = new int[]{39, 0};
      // With command 39 this row is read as directions: actor 0 gets direction 1, actor 1 gets 0,
      // and animations are left as they were.
      scene1[5] = new int[]{1, 0};
      scene1[6] = new int[]{36};
      scene1[7] = new int[]{2, -11};
      scene1[8] = new int[]{21, 6, 9};
      scene1[9] = new int[]{4, -11};
      scene1[10] = new int[]{34, 40, 0, 1, 0};
      scene1[11] = new int[]{2, 3};
      scene1[12] = new int[]{21, 9, 15};
      scene1[13] = new int[]{4, 4};
      scene1[14] = new int[]{35};
      scene1[15] = new int[]{2, -11};
      // Command 38 clears the screen and hands actor slot 1 to GameTable.dropItems.
      scene1[16] = new int[]{38};
      scene1[17] = new int[]{2, -10};
      scene1[18] = new int[]{36};
      scene1[19] = new int[]{2, -10};
      scene1[20] = new int[]{14};
      scene1[21] = new int[]{15, 15};
      scenes[1] = scene1;
      int[][] scene2 = new int[10][];
      scene2[0] = new int[]{13};
      scene2[1] = new int[]{2, 2};
      // In scene 2 the dialogue range comes from GameTable.getDialogueRange(), so the 0 and 1 in
      // the 21 row below are not read.
      scene2[2] = new int[]{40, 0};
      scene2[3] = new int[]{0, 1};
      scene2[4] = new int[]{21, 0, 1};
      scene2[5] = new int[]{4, 4};
      scene2[6] = new int[]{40, 0};
      scene2[7] = new int[]{0, 0};
      scene2[8] = new int[]{14};
      scene2[9] = new int[]{15, 15};
      scenes[2] = scene2;
      int[][] scene3 = new int[10][];
      scene3[0] = new int[]{13};
      scene3[1] = new int[]{2, 2};
      scene3[2] = new int[]{40, 0};
      scene3[3] = new int[]{0, 1};
      scene3[4] = new int[]{34, 80, 0, 1, 0};
      scene3[5] = new int[]{3, 2};
      scene3[6] = new int[]{21, 35, 42};
      scene3[7] = new int[]{4, 4};
      scene3[8] = new int[]{14};
      scene3[9] = new int[]{15, 15};
      scenes[3] = scene3;
      int[][] scene4 = new int[28][];
      scene4[0] = new int[]{13};
      scene4[1] = new int[]{2, -11};
      scene4[2] = new int[]{35};
      scene4[3] = new int[]{2, -11};
      scene4[4] = new int[]{37, 0};
      scene4[5] = new int[]{120, 255, 166, 255};
      scene4[6] = new int[]{39, 0};
      scene4[7] = new int[]{0, 1};
      scene4[8] = new int[]{36};
      scene4[9] = new int[]{2, 2};
      scene4[10] = new int[]{21, 42, 44};
      scene4[11] = new int[]{4, 4};
      scene4[12] = new int[]{34, 60, 0, 1, 1};
      scene4[13] = new int[]{3, 2};
      scene4[14] = new int[]{40, 1};
      scene4[15] = new int[]{0, 0};
      scene4[16] = new int[]{21, 44, 45};
      scene4[17] = new int[]{-11, 4};
      scene4[18] = new int[]{35};
      scene4[19] = new int[]{-11, 2};
      scene4[20] = new int[]{37, 0};
      scene4[21] = new int[]{120, 255, 166, 255};
      scene4[22] = new int[]{38};
      scene4[23] = new int[]{2, -10};
      scene4[24] = new int[]{36};
      scene4[25] = new int[]{2, -10};
      scene4[26] = new int[]{14};
      scene4[27] = new int[]{15, 15};
      scenes[4] = scene4;
      scenes[5] = new int[][]{{13}, {2}, {21, 58, 59}, {4}, {14}, {15}};
      int[][] scene6 = new int[18][];
      scene6[0] = new int[]{13};
      scene6[1] = new int[]{2};
      scene6[2] = new int[]{35};
      scene6[3] = new int[]{2};
      scene6[4] = new int[]{37, 0};
      // Single-actor scene: one x,y pair, so only slot 0 is moved.
      scene6[5] = new int[]{20, 255};
      scene6[6] = new int[]{36};
      scene6[7] = new int[]{2};
      scene6[8] = new int[]{21, 59, 60};
      scene6[9] = new int[]{4};
      scene6[10] = new int[]{35};
      scene6[11] = new int[]{2};
      scene6[12] = new int[]{38};
      scene6[13] = new int[]{2};
      scene6[14] = new int[]{36};
      scene6[15] = new int[]{2};
      scene6[16] = new int[]{14};
      scene6[17] = new int[]{15};
      scenes[6] = scene6;
      int[][] scene7 = new int[20][];
      scene7[0] = new int[]{13};
      scene7[1] = new int[]{2, 2};
      scene7[2] = new int[]{40, 1};
      scene7[3] = new int[]{0, 0};
      scene7[4] = new int[]{21, 55, 56};
      scene7[5] = new int[]{4, 4};
      // Pans the camera right 8 px per frame. Because the check is tick++ > 6, it runs 8 frames, a
      // 64 px pan.
      scene7[6] = new int[]{41, 1, 6};
      scene7[7] = new int[]{2, 2};
      // Waits until the pre-incremented tick exceeds 10, which is 11 frames.
      scene7[8] = new int[]{20, 10};
      scene7[9] = new int[]{2, 3};
      scene7[10] = new int[]{20, 8};
      scene7[11] = new int[]{2, -10};
      scene7[12] = new int[]{41, 0, 6};
      scene7[13] = new int[]{2, -10};
      scene7[14] = new int[]{20, 10};
      scene7[15] = new int[]{2, -10};
      scene7[16] = new int[]{21, 56, 58};
      scene7[17] = new int[]{4, -10};
      scene7[18] = new int[]{14};
      scene7[19] = new int[]{15, 15};
      scenes[7] = scene7;
      int[][] scene8 = new int[22][];
      scene8[0] = new int[]{13};
      scene8[1] = new int[]{2, 2};
      scene8[2] = new int[]{21, 68, 69};
      scene8[3] = new int[]{4, 4};
      scene8[4] = new int[]{40, 1};
      scene8[5] = new int[]{0, 0};
      scene8[6] = new int[]{41, 1, 6};
      scene8[7] = new int[]{2, 2};
      scene8[8] = new int[]{20, 8};
      scene8[9] = new int[]{2, 2};
      scene8[10] = new int[]{20, 5};
      scene8[11] = new int[]{2, 3};
      scene8[12] = new int[]{20, 8};
      scene8[13] = new int[]{2, -10};
      scene8[14] = new int[]{41, 0, 6};
      scene8[15] = new int[]{2, -10};
      scene8[16] = new int[]{20, 10};
      scene8[17] = new int[]{2, -10};
      scene8[18] = new int[]{21, 69, 70};
      scene8[19] = new int[]{4, -10};
      scene8[20] = new int[]{14};
      scene8[21] = new int[]{15, 15};
      scenes[8] = scene8;
      int[][] scene9 = new int[10][];
      scene9[0] = new int[]{13};
      scene9[1] = new int[]{2, 2};
      scene9[2] = new int[]{40, 0};
      scene9[3] = new int[]{0, 1};
      scene9[4] = new int[]{34, 80, 0, 1, 0};
      scene9[5] = new int[]{3, 2};
      scene9[6] = new int[]{21, 70, 74};
      scene9[7] = new int[]{4, 4};
      scene9[8] = new int[]{14};
      scene9[9] = new int[]{15, 15};
      scenes[9] = scene9;
      int[][] scene10 = new int[20][];
      scene10[0] = new int[]{13};
      scene10[1] = new int[]{2, -10};
      scene10[2] = new int[]{39, 0};
      scene10[3] = new int[]{0, 1};
      scene10[4] = new int[]{35};
      scene10[5] = new int[]{2, -10};
      scene10[6] = new int[]{37, 0};
      scene10[7] = new int[]{50, 255, 294, 255};
      scene10[8] = new int[]{36};
      scene10[9] = new int[]{2, -10};
      scene10[10] = new int[]{21, 74, 75};
      scene10[11] = new int[]{4, -10};
      scene10[12] = new int[]{35};
      scene10[13] = new int[]{2, -10};
      scene10[14] = new int[]{38};
      scene10[15] = new int[]{2, -10};
      scene10[16] = new int[]{36};
      scene10[17] = new int[]{2, -10};
      scene10[18] = new int[]{14};
      scene10[19] = new int[]{15, 15};
      scenes[10] = scene10;
      int[][] scene11 = new int[20][];
      scene11[0] = new int[]{13};
      scene11[1] = new int[]{2, 2};
      scene11[2] = new int[]{40, 0};
      scene11[3] = new int[]{0, 1};
      scene11[4] = new int[]{34, 80, 0, 1, 0};
      scene11[5] = new int[]{3, 2};
      scene11[6] = new int[]{21, 75, 86};
      scene11[7] = new int[]{4, 4};
      // A negative camera argument sets directions without changing which actor the camera
      // follows.
      scene11[8] = new int[]{40, -1};
      scene11[9] = new int[]{0, 0};
      scene11[10] = new int[]{20, 8};
      scene11[11] = new int[]{2, 2};
      scene11[12] = new int[]{21, 86, 88};
      scene11[13] = new int[]{4, 4};
      scene11[14] = new int[]{34, 180, 0, 1, 1};
      scene11[15] = new int[]{2, 3};
      scene11[16] = new int[]{21, 88, 89};
      scene11[17] = new int[]{4, 4};
      scene11[18] = new int[]{14};
      scene11[19] = new int[]{15, 15};
      scenes[11] = scene11;
      int[][] scene12 = new int[12][];
      scene12[0] = new int[]{13};
      scene12[1] = new int[]{2, -11};
      scene12[2] = new int[]{40, 0};
      scene12[3] = new int[]{0, 1};
      scene12[4] = new int[]{34, 100, 0, 1, 0};
      scene12[5] = new int[]{3, -11};
      scene12[6] = new int[]{21, 95, 96};
      scene12[7] = new int[]{4, -11};
      scene12[8] = new int[]{21, 96, 105};
      scene12[9] = new int[]{4, 2};
      scene12[10] = new int[]{14};
      scene12[11] = new int[]{15, 15};
      scenes[12] = scene12;
      int[][] scene13 = new int[26][];
      scene13[0] = new int[]{13};
      scene13[1] = new int[]{2, 2};
      scene13[2] = new int[]{40, 0};
      scene13[3] = new int[]{0, 1};
      scene13[4] = new int[]{35};
      scene13[5] = new int[]{2, 2};
      scene13[6] = new int[]{37, 0};
      scene13[7] = new int[]{50, 255, 120, 255};
      scene13[8] = new int[]{36};
      scene13[9] = new int[]{2, 2};
      scene13[10] = new int[]{21, 105, 107};
      scene13[11] = new int[]{4, 4};
      scene13[12] = new int[]{40, 0};
      scene13[13] = new int[]{0, 0};
      scene13[14] = new int[]{34, 90, 0, 1, 1};
      scene13[15] = new int[]{2, 3};
      scene13[16] = new int[]{21, 107, 108};
      scene13[17] = new int[]{4, -10};
      scene13[18] = new int[]{35};
      scene13[19] = new int[]{2, -10};
      scene13[20] = new int[]{38};
      scene13[21] = new int[]{2, -10};
      scene13[22] = new int[]{36};
      scene13[23] = new int[]{2, -10};
      scene13[24] = new int[]{14};
      scene13[25] = new int[]{15, 15};
      scenes[13] = scene13;
      int[][] scene14 = new int[16][];
      scene14[0] = new int[]{13};
      // Four actor slots, so every cue row in this scene has four columns.
      scene14[1] = new int[]{2, 2, 2, 2};
      scene14[2] = new int[]{40, 0};
      scene14[3] = new int[]{0, 1, 1, 1};
      scene14[4] = new int[]{21, 108, 113};
      scene14[5] = new int[]{4, 2, 4, 4};
      scene14[6] = new int[]{20, 48};
      scene14[7] = new int[]{2, 3, 3, 2};
      scene14[8] = new int[]{40, 0};
      scene14[9] = new int[]{0, 1, 0, 1};
      scene14[10] = new int[]{21, 113, 114};
      scene14[11] = new int[]{4, 4, 4, 4};
      scene14[12] = new int[]{18, 97};
      scene14[13] = new int[]{2, 2, 2, 2};
      scene14[14] = new int[]{14};
      scene14[15] = new int[]{15, 15, 15, 15};
      scenes[14] = scene14;
      int[][] scene15 = new int[10][];
      scene15[0] = new int[]{13};
      scene15[1] = new int[]{2, 2};
      scene15[2] = new int[]{40, 0};
      scene15[3] = new int[]{0, 1};
      scene15[4] = new int[]{34, 80, 0, 1, 0};
      scene15[5] = new int[]{3, 2};
      scene15[6] = new int[]{21, 126, 131};
      scene15[7] = new int[]{4, 4};
      scene15[8] = new int[]{14};
      scene15[9] = new int[]{15, 15};
      scenes[15] = scene15;
      int[][] scene16 = new int[30][];
      scene16[0] = new int[]{13};
      scene16[1] = new int[]{2, -11};
      scene16[2] = new int[]{40, 0};
      scene16[3] = new int[]{0, 1};
      scene16[4] = new int[]{35};
      scene16[5] = new int[]{2, -11};
      scene16[6] = new int[]{37, 0};
      scene16[7] = new int[]{50, 255, 120, 255};
      scene16[8] = new int[]{36};
      scene16[9] = new int[]{2, 2};
      scene16[10] = new int[]{21, 131, 132};
      scene16[11] = new int[]{4, 4};
      scene16[12] = new int[]{20, 20};
      scene16[13] = new int[]{3, 2};
      scene16[14] = new int[]{20, 1};
      scene16[15] = new int[]{-11, 2};
      scene16[16] = new int[]{40, 0};
      scene16[17] = new int[]{0, 0};
      scene16[18] = new int[]{21, 132, 133};
      scene16[19] = new int[]{-11, 4};
      scene16[20] = new int[]{35};
      scene16[21] = new int[]{2, -10};
      scene16[22] = new int[]{37, 0};
      scene16[23] = new int[]{50, 255, 150, 255};
      scene16[24] = new int[]{38};
      scene16[25] = new int[]{2, -10};
      scene16[26] = new int[]{36};
      scene16[27] = new int[]{2, -10};
      scene16[28] = new int[]{14};
      scene16[29] = new int[]{15, 15};
      scenes[16] = scene16;
      int[][] scene17 = new int[10][];
      scene17[0] = new int[]{13};
      scene17[1] = new int[]{2, 2};
      scene17[2] = new int[]{40, 0};
      scene17[3] = new int[]{0, 1};
      scene17[4] = new int[]{34, 80, 0, 1, 0};
      scene17[5] = new int[]{3, 2};
      scene17[6] = new int[]{21, 140, 149};
      scene17[7] = new int[]{4, 4};
      scene17[8] = new int[]{14};
      scene17[9] = new int[]{15, 15};
      scenes[17] = scene17;
      int[][] scene18 = new int[60][];
      scene18[0] = new int[]{13};
      // Three actor slots, so cue rows have three columns and the 33/37 rows carry three x,y
      // pairs.
      scene18[1] = new int[]{2, 2, -11};
      scene18[2] = new int[]{40, 0};
      scene18[3] = new int[]{0, 1, 0};
      scene18[4] = new int[]{35};
      scene18[5] = new int[]{2, 2, -11};
      scene18[6] = new int[]{37, 0};
      scene18[7] = new int[]{80, 255, 170, 255, 0, 255};
      scene18[8] = new int[]{36};
      scene18[9] = new int[]{2, 2, -11};
      scene18[10] = new int[]{21, 149, 151};
      scene18[11] = new int[]{4, 4, 4};
      scene18[12] = new int[]{20, 45};
      scene18[13] = new int[]{2, 2, 3};
      scene18[14] = new int[]{21, 151, 158};
      scene18[15] = new int[]{4, 4, 4};
      scene18[16] = new int[]{40, 0};
      scene18[17] = new int[]{0, 1, 1};
      scene18[18] = new int[]{21, 158, 163};
      scene18[19] = new int[]{4, 4, 4};
      scene18[20] = new int[]{40, 0};
      scene18[21] = new int[]{0, 1, 0};
      scene18[22] = new int[]{21, 163, 168};
      scene18[23] = new int[]{4, 4, 4};
      scene18[24] = new int[]{35};
      scene18[25] = new int[]{2, -10, 2};
      scene18[26] = new int[]{36};
      scene18[27] = new int[]{2, -10, 2};
      scene18[28] = new int[]{21, 168, 169};
      scene18[29] = new int[]{4, -10, 4};
      scene18[30] = new int[]{20, 2};
      scene18[31] = new int[]{3, -10, 2};
      scene18[32] = new int[]{40, 1};
      scene18[33] = new int[]{0, 1, 1};
      scene18[34] = new int[]{21, 169, 173};
      scene18[35] = new int[]{4, -10, 4};
      scene18[36] = new int[]{20, 5};
      scene18[37] = new int[]{2, -10, 2};
      scene18[38] = new int[]{20, 18};
      scene18[39] = new int[]{3, -10, 2};
      scene18[40] = new int[]{20, 1};
      scene18[41] = new int[]{-11, -10, 2};
      scene18[42] = new int[]{20, 5};
      scene18[43] = new int[]{-11, -10, 2};
      scene18[44] = new int[]{40, 1};
      scene18[45] = new int[]{0, 1, 0};
      scene18[46] = new int[]{21, 173, 175};
      scene18[47] = new int[]{-11, -10, 4};
      scene18[48] = new int[]{20, 5};
      scene18[49] = new int[]{-11, -10, 2};
      scene18[50] = new int[]{35};
      scene18[51] = new int[]{2, -10, -10};
      scene18[52] = new int[]{37, 0};
      scene18[53] = new int[]{50, 255, 348, 255, 96, 255};
      scene18[54] = new int[]{38};
      scene18[55] = new int[]{2, -10, -10};
      scene18[56] = new int[]{36};
      scene18[57] = new int[]{2, -10, -10};
      scene18[58] = new int[]{14};
      scene18[59] = new int[]{15, 15};
      scenes[18] = scene18;
      int[][] scene19 = new int[10][];
      scene19[0] = new int[]{13};
      scene19[1] = new int[]{2, 2};
      scene19[2] = new int[]{40, 0};
      scene19[3] = new int[]{0, 1};
      scene19[4] = new int[]{34, 80, 0, 1, 0};
      scene19[5] = new int[]{3, 2};
      scene19[6] = new int[]{21, 181, 183};
      scene19[7] = new int[]{4, 4};
      scene19[8] = new int[]{14};
      scene19[9] = new int[]{15, 15};
      scenes[19] = scene19;
      int[][] scene20 = new int[24][];
      scene20[0] = new int[]{13};
      scene20[1] = new int[]{2, -11};
      scene20[2] = new int[]{40, 0};
      scene20[3] = new int[]{0, 1};
      scene20[4] = new int[]{35};
      scene20[5] = new int[]{2, -11};
      scene20[6] = new int[]{37, 0};
      scene20[7] = new int[]{50, 255, 120, 255};
      scene20[8] = new int[]{36};
      scene20[9] = new int[]{2, 2};
      scene20[10] = new int[]{21, 183, 185};
      scene20[11] = new int[]{4, 4};
      scene20[12] = new int[]{40, 0};
      scene20[13] = new int[]{0, 0};
      scene20[14] = new int[]{34, 150, 0, 1, 1};
      scene20[15] = new int[]{2, 3};
      scene20[16] = new int[]{21, 185, 186};
      scene20[17] = new int[]{4, -10};
      scene20[18] = new int[]{20, 25};
      scene20[19] = new int[]{3, -10};
      scene20[20] = new int[]{18, 67};
      scene20[21] = new int[]{2, -10};
      scene20[22] = new int[]{14};
      scene20[23] = new int[]{15, 15};
      scenes[20] = scene20;
      int[][] scene21 = new int[26][];
      scene21[0] = new int[]{13};
      // Cue 9 puts actor 0 in state 57 for the whole opening.
      scene21[1] = new int[]{4, 9, -11};
      scene21[2] = new int[]{21, 186, 191};
      scene21[3] = new int[]{4, 9, -11};
      scene21[4] = new int[]{20, 25};
      scene21[5] = new int[]{2, 9, 3};
      scene21[6] = new int[]{21, 191, 194};
      scene21[7] = new int[]{4, 9, 4};
      scene21[8] = new int[]{40, 2};
      scene21[9] = new int[]{0, 1, 1};
      scene21[10] = new int[]{21, 194, 200};
      scene21[11] = new int[]{4, 9, 4};
      scene21[12] = new int[]{40, 2};
      scene21[13] = new int[]{0, 1, 0};
      scene21[14] = new int[]{20, 10};
      scene21[15] = new int[]{2, 9, 3};
      scene21[16] = new int[]{41, 1, 3};
      scene21[17] = new int[]{3, 43, 43};
      // Traced: over 9 frames (tick 0 to 8), actors 1 and 2 each move +99 in x. Their y changes by
      // -13, -8, -3, and so on, for a net +63.
      scene21[18] = new int[]{42, 8};
      scene21[19] = new int[]{3, 43, 43};
      scene21[20] = new int[]{21, 200, 201};
      scene21[21] = new int[]{4, -10, -10};
      // Ends the cutscene by switching Fonts.currentScreen to 54 instead of changing
      // GameEngine.nextState.
      scene21[22] = new int[]{44, 54};
      scene21[23] = new int[]{2, -10, -10};
      scene21[24] = new int[]{14};
      scene21[25] = new int[]{15, 15, 15};
      scenes[21] = scene21;
      // No 13 opening row, so the bars start wherever panelOffset already is. One cue column per
      // row.
      scenes[22] = new int[][]{{21, 23, 28}, {4}, {14}, {15}};
      scenes[23] = new int[][]{{21, 28, 35}, {4}, {14}, {15}};
      // The range [length-2, length-1) is exclusive at the end, so exactly one line is shown: the
      // second to last.
      scenes[24] = new int[][]{{21, GameStrings.dialogueLines.length - 2, GameStrings.dialogueLines.length - 1}, {4, 4}, {14}, {15, 15}};
      script = scenes;
      panelHeight = 50;
      // Starts fully hidden, equal to -panelHeight.
      panelOffset = -50;
      curtainTop = 0;
      // The curtain halves start adjacent: the top band covers 0 to 160 and the bottom band covers
      // 160 to 320.
      curtainBottom = 160;
   }

   /**
    * Ten empty slots. Slots stay null until addActor fills them.
    */
   public CutsceneRunner() {
      this.actors = new Entity[10];
   }

   /**
    * Scans from slot 0 and stops at whichever comes first, a slot already holding e or an empty
    * slot. The empty slot gets e. If all ten slots are full and none holds e, nothing changes.
    */
   public final void addActor(Entity e) {
      for(int idx = 0; idx < this.actors.length && this.actors[idx] != e; ++idx) {
         if(this.actors[idx] == null) {
            this.actors[idx] = e;
            return;
         }
      }

   }

   /**
    * Empties every slot, so the next scene's actors are numbered again from slot 0.
    */
   public final void clearActors() {
      for(int idx = 0; idx < this.actors.length; ++idx) {
         this.actors[idx] = null;
      }

   }

   /**
    * Re-applies the current step's cue row to all registered actors, for example after actors have
    * been added mid-step.
    */
   public final void reload() {
      this.applyStep(this.step);
   }

   /**
    * Advances every GameEngine entity group once, in a fixed order with the player between NPCs
    * and doors. It reads and changes no cutscene state.
    */
   public static void updateAll() {
      GameEngine.updateEntities(GameEngine.items);
      GameEngine.updateEntities(GameEngine.enemies);
      GameEngine.updateEntities(GameEngine.npcs);
      GameEngine.player.update();
      GameEngine.updateEntities(GameEngine.doors);
      GameEngine.updateEntities(GameEngine.party);
      GameEngine.updateEntities(GameEngine.effects);
      GameEngine.updateEntities(GameEngine.projectiles);
      GameEngine.updateDamageTexts();
      GameEngine.updateHitCounter();
   }

   /**
    * Assumes a 240x320 canvas. Everything in the world is drawn first, then the bars, then the
    * dialogue box, and last the current command runs once. A command that finishes calls applyStep
    * for the next step within this same frame.
    */
   public final void render(Graphics g) {
      GameEngine.world.paint(g);
      GameEngine.drawEntities(g, GameEngine.items);
      GameEngine.drawEntities(g, GameEngine.enemies);
      GameEngine.drawEntities(g, GameEngine.npcs);
      GameEngine.drawEntities(g, GameEngine.effects);
      GameEngine.drawEntities(g, GameEngine.doors);
      GameEngine.drawEntities(g, GameEngine.party);
      GameEngine.player.paint(g);
      g.setColor(0);
      // Each bar is clipped to its own band, so a partly slid bar only shows its visible part. At
      // panelOffset -25 the top bar covers y 0 to 25.
      g.setClip(0, 0, 240, panelHeight);
      g.fillRect(0, panelOffset, 240, panelHeight);
      g.setClip(0, 320 - panelHeight, 240, panelHeight);
      g.fillRect(0, 320 - panelHeight - panelOffset, 240, panelHeight);
      int i;
      // The dialogue box shows only while a 21 step still has lines left. Scene 2 takes its range
      // from GameTable.getDialogueRange() rather than the script row, and the end index is exclusive.
      if(script[scene][step << 1][0] == 21 && textActive && textIndex < (scene == 2?GameTable.getDialogueRange()[1]:script[scene][step << 1][2])) {
         Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 320 - GameEngine.dialogueHeight - 8, 240, GameEngine.dialogueHeight + 8);
         g.setClip(0, 320 - GameEngine.dialogueHeight, 240, 320);
         GameEngine.hudText.paint(g, 8, 320 - GameEngine.dialogueHeight, 20, GameEngine.textPage, true);
         // Cycles 0 to 3, so the prompt icon drawn next rises by up to 3 px and drops back every
         // four frames.
         GameScreen.animFrame = ++GameScreen.animFrame % 4;
         Draw.drawRegion(g, Assets.images[GameTable.buttonImageId], 222, 305 - GameScreen.animFrame, 0, 0, 7, 6);
      }
      
      // Commands run only while nextState is 45. Command 14 sets it to 41, which stops the script
      // on later frames.
      if(GameEngine.nextState == 45) {
         // An opcode with no case here leaves step unchanged, so the same command is read again on
         // each following frame.
         switch(script[scene][step << 1][0]) {
         case 13:
            if(!GameEngine.curtainActive) {
               // Slides the bars in 5 px per frame, which takes 10 frames from -50. While
               // GameEngine.curtainActive is set the bars stay put and the step waits.
               if((panelOffset += 5) >= 0) {
                  panelOffset = 0;
                  ++step;
                  applyStep(step);
                  return;
               }
            }
            break;
         // Slides both bars out 5 px per frame. From 0 it takes 11 frames, because the offset must
         // pass below -50 (to -55) before it is clamped.
         case 14:
            if((panelOffset -= 5) < -panelHeight) {
               panelOffset = -panelHeight;
               tick = 0;
               step = 0;
               GameEngine.nextState = 41;
               GameEngine.cutscenePending = false;
               // Only at the end of scene 1: the player gets a new Animation(0) as an equipped
               // weapon, it is added to the inventory, and stats are recalculated.
               if(scene == 1) {
                  GameEngine.inventory.get(0);
                  Animation ani = new Animation(0);
                  ani.equipped = true;
                  GameEngine.player.weapon = ani;
                  GameEngine.player.weapon.equipped = true;
                  GameEngine.inventory.add(GameEngine.player.weapon);
                  GameTable.recalcStats();
               }

               // Actors left in state 0 (cue -10) keep it, and every other registered actor is put
               // in state 2.
               for(i = 0; i < this.actors.length; ++i) {
                  if(this.actors[i] != null && this.actors[i].state != 0) {
                     this.actors[i].setState(2);
                  }
               }
            }
            break;
         // Holds the script here every frame, and nothing in this class advances past it.
         case 16:
            waitingForInput = true;
            return;
         // On its first frame it raises Draw.holdActive, then waits until that flag is false again
         // before clearing waitingForInput and advancing.
         case 17:
            if(!waitingForInput) {
               Draw.holdActive = true;
            }

            waitingForInput = true;
            if(!Draw.holdActive) {
               waitingForInput = false;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Blanks the screen, loads the stage named by argument 1 and resets the runner. It leaves
         // GameEngine.nextState unchanged.
         case 18:
            clearScreen(g, 0, 0, 0, 240, 320);
            GameEngine.loadStage(script[scene][step << 1][1], 0);
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.cutscenePending = false;
            return;
         // No-op step that advances on the frame it is reached. Case 25 does the same.
         case 19:
            ++step;
            applyStep(step);
            return;
         // Waits argument 1 + 1 frames, because tick is incremented before it is compared.
         case 20:
            ++tick;
            if(tick > script[scene][step << 1][1]) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // frameTimeMs is forced to 52 on every frame of a dialogue step. The first frame loads
         // the starting line, sets the text colour and size, and resets the page.
         case 21:
            GameTable.frameTimeMs = 52;
            if(!textActive) {
               textIndex = scene == 2? GameTable.getDialogueRange()[0]:script[scene][step << 1][1];
               GameEngine.textPage = 0;
               GameEngine.hudText.setColor(16777215);
               GameEngine.hudText.setText(GameStrings.dialogueLines[textIndex]);
               GameEngine.hudText.setSize(220, GameEngine.dialogueHeight);
               textActive = true;
            }

            // If the range is empty, for example when start equals end, the step ends on the same
            // frame it loads, without waiting for a key.
            if(textIndex >= (scene == 2?GameTable.getDialogueRange()[1]:script[scene][step << 1][2])) {
               textIndex = 0;
               textActive = false;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Walks the actor in argument 1 right by 5 px per frame until its x passes the right
         // screen edge, Camera.x + 240.
         case 22:
            this.actors[script[scene][step << 1][1]].posX += 5;
            if(this.actors[script[scene][step << 1][1]].posX > Camera.x + 240) {
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 25:
            ++step;
            applyStep(step);
            return;
         // Reads the cue row as length/2 x,y pairs. For 37, a non-negative argument 1 blanks the
         // screen first. In both cases the camera follows the actor in argument 1 when it is not
         // negative.
         case 33:
         case 37:
            if(script[scene][step << 1][0] == 37 && script[scene][step << 1][1] >= 0) {
               clearScreen(g, 0, 0, 0, 240, 320);
            }

            for(i = 0; i < script[scene][(step << 1) + 1].length >> 1; ++i) {
               if(script[scene][(step << 1) + 1][i << 1] >= 0) {
                  this.actors[i].posX = script[scene][(step << 1) + 1][i << 1];
               }

               if(script[scene][(step << 1) + 1][(i << 1) + 1] >= 0) {
                  this.actors[i].posY = script[scene][(step << 1) + 1][(i << 1) + 1];
               }
            }

            if(script[scene][step << 1][1] >= 0) {
               Camera.follow(this.actors[script[scene][step << 1][1]]);
            }

            ++step;
            applyStep(step);
            return;
         case 34:
            if(script[scene][step << 1][2] >= 0) {
               Camera.follow(this.actors[script[scene][step << 1][2]]);
            }

            // Arguments 2 to 4 go through Math.abs, so a negative argument 2 only turns off camera
            // following. It still selects the actor that is compared. The step waits until
            // Draw.isWithin holds.
            if(Draw.isWithin(this.actors[Math.abs(script[scene][step << 1][2])].posX, this.actors[Math.abs(script[scene][step << 1][3])].posX, Math.abs(script[scene][step << 1][1]), Math.abs(script[scene][step << 1][4]))) {
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Fills the screen with colour 0 for 11 frames, until tick exceeds 10.
         case 35:
            clearScreen(g, 0, 0, 0, 240, 320);
            ++tick;
            if(tick > 10) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Draws two 160 px bands in one colour, then moves them apart by 12 px. The bottom band
         // reaches 320 after 14 frames (160 + 168 = 328), and then both positions reset.
         case 36:
            g.setClip(0, curtainTop, 240, 160);
            g.setColor(2825229);
            g.fillRect(0, curtainTop, 240, 160);
            g.setClip(0, curtainBottom, 240, 160);
            g.setColor(2825229);
            g.fillRect(0, curtainBottom, 240, 160);
            curtainTop -= 12;
            curtainBottom += 12;
            if(curtainBottom >= 320) {
               curtainTop = 0;
               curtainBottom = 160;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Advances on the same frame, so the blanking shows for one frame only.
         case 38:
            clearScreen(g, 0, 0, 0, 240, 320);
            GameTable.dropItems(this.actors[1]);
            ++step;
            applyStep(step);
            return;
         case 39:
         case 40:
            // Only 39 blanks the screen. After that, both opcodes read the cue row as directions,
            // not animation cues.
            if(script[scene][step << 1][0] == 39) {
               clearScreen(g, 0, 0, 0, 240, 320);
            }

            // One direction per cue value, cast to byte. Every index in the row needs a non-null actor,
            // or the assignment throws NullPointerException.
            for(i = 0; i < script[scene][(step << 1) + 1].length; ++i) {
               this.actors[i].direction = (byte)script[scene][(step << 1) + 1][i];
            }

            if(script[scene][step << 1][1] >= 0) {
               Camera.follow(this.actors[script[scene][step << 1][1]]);
            }

            ++step;
            applyStep(step);
            return;
         // Argument 1 picks the pan: 0 moves Camera.x -8, 1 moves it +8, 2 moves Camera.y -8 and 3
         // moves it +8. Any other value only waits. The post-increment check makes the step last
         // argument 2 + 2 frames.
         case 41:
            switch(script[scene][step << 1][1]) {
            case 0:
               Camera.x -= 8;
               break;
            case 1:
               Camera.x += 8;
               break;
            case 2:
               Camera.y -= 8;
               break;
            case 3:
               Camera.y += 8;
            }

            if(tick++ > script[scene][step << 1][2]) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Moves actor slots 1 and 2 together along an arc: x grows 11 per frame and y by -13 +
         // 5*tick. frameTimeMs is forced to 300 while this step runs.
         case 42:
            GameTable.frameTimeMs = 300;
            this.actors[1].posX += 11;
            this.actors[2].posX += 11;
            this.actors[1].posY += -13 + tick * 5;
            this.actors[2].posY += -13 + tick * 5;
            ++tick;
            if(tick > script[scene][step << 1][1]) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         // Ends the cutscene by setting Fonts.gameStarted false and Fonts.currentScreen from
         // argument 1. GameEngine.nextState is left unchanged.
         case 44:
            Fonts.gameStarted = false;
            Fonts.currentScreen = script[scene][step << 1][1];
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.cutscenePending = false;
            return;
         // Ends the cutscene by writing argument 1 into GameEngine.nextState, which stops
         // execution if the value differs from 45.
         case 45:
            GameEngine.nextState = script[scene][step << 1][1];
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.cutscenePending = false;
            return;
         }
      }

   }

   // Sets each actor's animation from the cue row of the given step.
   private void applyStep(int stepIndex) {
      // Cue mapping: -11 goes to state 19, -10 to 0, 2 and 4 both to 54, 3 to 55, 9 to 57 and 43
      // to 56. Any other cue, such as 0, 1 or 15, leaves the actor's state unchanged. Both callers
      // pass this.step, so the command check and the cue row refer to the same step.
      try {
         if(this.actors != null) {
            for(int i = 0; i < this.actors.length; ++i) {
               if(this.actors[i] != null) {
                  Entity actor = this.actors[i];
                  // When there is no cue column for slot i, for example in single-column scenes
                  // with a second actor registered, or when stepIndex runs past the last row, the
                  // index exception ends the loop. The catch absorbs it, and later actors keep
                  // their states.
                  int cue = script[this.scene][(stepIndex << 1) + 1][i];
                  // For 39 and 40 the cue row holds directions, not animation cues, so animations are
                  // left alone.
                  if(script[this.scene][this.step << 1][0] != 40 && script[this.scene][this.step << 1][0] != 39) {
                     switch(cue) {
                     case -11:
                        actor.setState(19);
                        break;
                     case -10:
                        actor.setState(0);
                        break;
                     case 2:
                        actor.setState(54);
                        break;
                     case 3:
                        actor.setState(55);
                        break;
                     case 4:
                        actor.setState(54);
                        break;
                     case 9:
                        actor.setState(57);
                        break;
                     case 43:
                        actor.setState(56);
                     }
                  }
               }
            }

         }
      } catch (Exception ex) {
         ;
      }
   }

   /**
    * Acts on any frame when key code 512 or 256 is held while a dialogue step is active. It does
    * not end the step itself: render's case 21 sees the exhausted range on its next run and
    * advances.
    */
   public final void updateText() {
      if(textActive && (KeyState.isHeld(512) || KeyState.isHeld(256))) {
         // Each press first raises GameEngine.textPage by one. Once textPage reaches
         // hudText.pageCount() - 1, the next press moves to the next line.
         if(GameEngine.textPage >= GameEngine.hudText.pageCount() - 1) {
            ++textIndex;
            GameEngine.textPage = 0;
            // The next line is loaded only while textIndex is still below the exclusive end, so
            // stepping past the last line never indexes beyond the range.
            if(textIndex < (this.scene == 2?GameTable.getDialogueRange()[1]:script[this.scene][this.step << 1][2])) {
               GameEngine.hudText.setText(GameStrings.dialogueLines[textIndex]);
            }
         } else {
            ++GameEngine.textPage;
         }

         KeyState.reset();
      }
   }

   /**
    * Resets the clip to the full 240x320 area and fills it with colour 0, whatever the other
    * arguments hold.
    */
   private static void clearScreen(Graphics g, int unusedColor, int unusedX, int unusedY, int unusedWidth, int unusedHeight) {
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
   }
}
