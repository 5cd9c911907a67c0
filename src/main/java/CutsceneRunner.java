import javax.microedition.lcdui.Graphics;

public final class CutsceneRunner {
   public int scene;
   public int step;
   private int tick;
   private Entity[] actors;
   private static int panelHeight;
   private static int panelOffset;
   private static boolean textActive;
   private static int textIndex;
   private static boolean waitingForInput;
   // Per scene: pairs of rows, a command row followed by a per-actor cue row.
   public static final int[][][] script;
   private static short curtainTop;
   private static short curtainBottom;


   static {
      int[][][] ai3 = new int[25][][];
      int[][] ai4 = new int[14][];
      ai4[0] = new int[]{13};
      ai4[1] = new int[]{2, -11};
      int[] tmp2 = new int[2];
      tmp2[0] = 33;
      ai4[2] = tmp2;
      tmp2 = new int[4];
      tmp2[0] = 177;
      tmp2[1] = 255;
      tmp2[2] = 0;
      tmp2[3] = 255;
      ai4[3] = tmp2;
      tmp2 = new int[3];
      tmp2[0] = 21;
      tmp2[1] = 0;
      tmp2[2] = 3;
      ai4[4] = tmp2;
      ai4[5] = new int[]{4, -11};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai4[6] = tmp2;
      ai4[7] = new int[]{2, 3};
      ai4[8] = new int[]{21, 3, 6};
      ai4[9] = new int[]{4, 4};
      ai4[10] = new int[]{18, 1};
      ai4[11] = new int[]{2, 2};
      ai4[12] = new int[]{14};
      ai4[13] = new int[]{15, 15};
      ai3[0] = ai4;
      int[][] ai5 = new int[22][];
      ai5[0] = new int[]{13};
      ai5[1] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai5[2] = tmp2;
      tmp2 = new int[4];
      tmp2[0] = 180;
      tmp2[1] = 255;
      tmp2[2] = 0;
      tmp2[3] = -1;
      ai5[3] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 39;
      tmp2[1] = 0;
      ai5[4] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 1;
      ai5[5] = tmp2;
      ai5[6] = new int[]{36};
      ai5[7] = new int[]{2, -11};
      ai5[8] = new int[]{21, 6, 9};
      ai5[9] = new int[]{4, -11};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 40;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai5[10] = tmp2;
      ai5[11] = new int[]{2, 3};
      ai5[12] = new int[]{21, 9, 15};
      ai5[13] = new int[]{4, 4};
      ai5[14] = new int[]{35};
      ai5[15] = new int[]{2, -11};
      ai5[16] = new int[]{38};
      ai5[17] = new int[]{2, -10};
      ai5[18] = new int[]{36};
      ai5[19] = new int[]{2, -10};
      ai5[20] = new int[]{14};
      ai5[21] = new int[]{15, 15};
      ai3[1] = ai5;
      int[][] ai6 = new int[10][];
      ai6[0] = new int[]{13};
      ai6[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai6[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai6[3] = tmp2;
      tmp2 = new int[3];
      tmp2[0] = 21;
      tmp2[1] = 0;
      tmp2[2] = 1;
      ai6[4] = tmp2;
      ai6[5] = new int[]{4, 4};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai6[6] = tmp2;
      ai6[7] = new int[]{0, 0};
      ai6[8] = new int[]{14};
      ai6[9] = new int[]{15, 15};
      ai3[2] = ai6;
      int[][] ai7 = new int[10][];
      ai7[0] = new int[]{13};
      ai7[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai7[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai7[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai7[4] = tmp2;
      ai7[5] = new int[]{3, 2};
      ai7[6] = new int[]{21, 35, 42};
      ai7[7] = new int[]{4, 4};
      ai7[8] = new int[]{14};
      ai7[9] = new int[]{15, 15};
      ai3[3] = ai7;
      int[][] ai8 = new int[28][];
      ai8[0] = new int[]{13};
      ai8[1] = new int[]{2, -11};
      ai8[2] = new int[]{35};
      ai8[3] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai8[4] = tmp2;
      ai8[5] = new int[]{120, 255, 166, 255};
      tmp2 = new int[2];
      tmp2[0] = 39;
      tmp2[1] = 0;
      ai8[6] = tmp2;
      tmp2 = new int[2];
      tmp2[1] = 1;
      ai8[7] = tmp2;
      ai8[8] = new int[]{36};
      ai8[9] = new int[]{2, 2};
      ai8[10] = new int[]{21, 42, 44};
      ai8[11] = new int[]{4, 4};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 60;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 1;
      ai8[12] = tmp2;
      ai8[13] = new int[]{3, 2};
      ai8[14] = new int[]{40, 1};
      ai8[15] = new int[]{0, 0};
      ai8[16] = new int[]{21, 44, 45};
      ai8[17] = new int[]{-11, 4};
      ai8[18] = new int[]{35};
      ai8[19] = new int[]{-11, 2};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai8[20] = tmp2;
      ai8[21] = new int[]{120, 255, 166, 255};
      ai8[22] = new int[]{38};
      ai8[23] = new int[]{2, -10};
      ai8[24] = new int[]{36};
      ai8[25] = new int[]{2, -10};
      ai8[26] = new int[]{14};
      ai8[27] = new int[]{15, 15};
      ai3[4] = ai8;
      ai3[5] = new int[][]{{13}, {2}, {21, 58, 59}, {4}, {14}, {15}};
      int[][] ai9 = new int[18][];
      ai9[0] = new int[]{13};
      ai9[1] = new int[]{2};
      ai9[2] = new int[]{35};
      ai9[3] = new int[]{2};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai9[4] = tmp2;
      ai9[5] = new int[]{20, 255};
      ai9[6] = new int[]{36};
      ai9[7] = new int[]{2};
      ai9[8] = new int[]{21, 59, 60};
      ai9[9] = new int[]{4};
      ai9[10] = new int[]{35};
      ai9[11] = new int[]{2};
      ai9[12] = new int[]{38};
      ai9[13] = new int[]{2};
      ai9[14] = new int[]{36};
      ai9[15] = new int[]{2};
      ai9[16] = new int[]{14};
      ai9[17] = new int[]{15};
      ai3[6] = ai9;
      int[][] ai10 = new int[20][];
      ai10[0] = new int[]{13};
      ai10[1] = new int[]{2, 2};
      ai10[2] = new int[]{40, 1};
      ai10[3] = new int[]{0, 0};
      ai10[4] = new int[]{21, 55, 56};
      ai10[5] = new int[]{4, 4};
      ai10[6] = new int[]{41, 1, 6};
      ai10[7] = new int[]{2, 2};
      ai10[8] = new int[]{20, 10};
      ai10[9] = new int[]{2, 3};
      ai10[10] = new int[]{20, 8};
      ai10[11] = new int[]{2, -10};
      tmp2 = new int[3];
      tmp2[0] = 41;
      tmp2[1] = 0;
      tmp2[2] = 6;
      ai10[12] = tmp2;
      ai10[13] = new int[]{2, -10};
      ai10[14] = new int[]{20, 10};
      ai10[15] = new int[]{2, -10};
      ai10[16] = new int[]{21, 56, 58};
      ai10[17] = new int[]{4, -10};
      ai10[18] = new int[]{14};
      ai10[19] = new int[]{15, 15};
      ai3[7] = ai10;
      int[][] ai11 = new int[22][];
      ai11[0] = new int[]{13};
      ai11[1] = new int[]{2, 2};
      ai11[2] = new int[]{21, 68, 69};
      ai11[3] = new int[]{4, 4};
      ai11[4] = new int[]{40, 1};
      ai11[5] = new int[]{0, 0};
      ai11[6] = new int[]{41, 1, 6};
      ai11[7] = new int[]{2, 2};
      ai11[8] = new int[]{20, 8};
      ai11[9] = new int[]{2, 2};
      ai11[10] = new int[]{20, 5};
      ai11[11] = new int[]{2, 3};
      ai11[12] = new int[]{20, 8};
      ai11[13] = new int[]{2, -10};
      tmp2 = new int[3];
      tmp2[0] = 41;
      tmp2[1] = 0;
      tmp2[2] = 6;
      ai11[14] = tmp2;
      ai11[15] = new int[]{2, -10};
      ai11[16] = new int[]{20, 10};
      ai11[17] = new int[]{2, -10};
      ai11[18] = new int[]{21, 69, 70};
      ai11[19] = new int[]{4, -10};
      ai11[20] = new int[]{14};
      ai11[21] = new int[]{15, 15};
      ai3[8] = ai11;
      int[][] ai12 = new int[10][];
      ai12[0] = new int[]{13};
      ai12[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai12[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai12[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai12[4] = tmp2;
      ai12[5] = new int[]{3, 2};
      ai12[6] = new int[]{21, 70, 74};
      ai12[7] = new int[]{4, 4};
      ai12[8] = new int[]{14};
      ai12[9] = new int[]{15, 15};
      ai3[9] = ai12;
      int[][] ai13 = new int[20][];
      ai13[0] = new int[]{13};
      ai13[1] = new int[]{2, -10};
      tmp2 = new int[2];
      tmp2[0] = 39;
      tmp2[1] = 0;
      ai13[2] = tmp2;
      tmp2 = new int[2];
      tmp2[1] = 1;
      ai13[3] = tmp2;
      ai13[4] = new int[]{35};
      ai13[5] = new int[]{2, -10};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai13[6] = tmp2;
      ai13[7] = new int[]{50, 255, 294, 255};
      ai13[8] = new int[]{36};
      ai13[9] = new int[]{2, -10};
      ai13[10] = new int[]{21, 74, 75};
      ai13[11] = new int[]{4, -10};
      ai13[12] = new int[]{35};
      ai13[13] = new int[]{2, -10};
      ai13[14] = new int[]{38};
      ai13[15] = new int[]{2, -10};
      ai13[16] = new int[]{36};
      ai13[17] = new int[]{2, -10};
      ai13[18] = new int[]{14};
      ai13[19] = new int[]{15, 15};
      ai3[10] = ai13;
      int[][] ai14 = new int[20][];
      ai14[0] = new int[]{13};
      ai14[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai14[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai14[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai14[4] = tmp2;
      ai14[5] = new int[]{3, 2};
      ai14[6] = new int[]{21, 75, 86};
      ai14[7] = new int[]{4, 4};
      ai14[8] = new int[]{40, -1};
      ai14[9] = new int[]{0, 0};
      ai14[10] = new int[]{20, 8};
      ai14[11] = new int[]{2, 2};
      ai14[12] = new int[]{21, 86, 88};
      ai14[13] = new int[]{4, 4};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 180;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 1;
      ai14[14] = tmp2;
      ai14[15] = new int[]{2, 3};
      ai14[16] = new int[]{21, 88, 89};
      ai14[17] = new int[]{4, 4};
      ai14[18] = new int[]{14};
      ai14[19] = new int[]{15, 15};
      ai3[11] = ai14;
      int[][] ai15 = new int[12][];
      ai15[0] = new int[]{13};
      ai15[1] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai15[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai15[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 100;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai15[4] = tmp2;
      ai15[5] = new int[]{3, -11};
      ai15[6] = new int[]{21, 95, 96};
      ai15[7] = new int[]{4, -11};
      ai15[8] = new int[]{21, 96, 105};
      ai15[9] = new int[]{4, 2};
      ai15[10] = new int[]{14};
      ai15[11] = new int[]{15, 15};
      ai3[12] = ai15;
      int[][] ai16 = new int[26][];
      ai16[0] = new int[]{13};
      ai16[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai16[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai16[3] = tmp2;
      ai16[4] = new int[]{35};
      ai16[5] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai16[6] = tmp2;
      ai16[7] = new int[]{50, 255, 120, 255};
      ai16[8] = new int[]{36};
      ai16[9] = new int[]{2, 2};
      ai16[10] = new int[]{21, 105, 107};
      ai16[11] = new int[]{4, 4};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai16[12] = tmp2;
      ai16[13] = new int[]{0, 0};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 90;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 1;
      ai16[14] = tmp2;
      ai16[15] = new int[]{2, 3};
      ai16[16] = new int[]{21, 107, 108};
      ai16[17] = new int[]{4, -10};
      ai16[18] = new int[]{35};
      ai16[19] = new int[]{2, -10};
      ai16[20] = new int[]{38};
      ai16[21] = new int[]{2, -10};
      ai16[22] = new int[]{36};
      ai16[23] = new int[]{2, -10};
      ai16[24] = new int[]{14};
      ai16[25] = new int[]{15, 15};
      ai3[13] = ai16;
      int[][] ai17 = new int[16][];
      ai17[0] = new int[]{13};
      ai17[1] = new int[]{2, 2, 2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai17[2] = tmp2;
      tmp2 = new int[4];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 1;
      tmp2[3] = 1;
      ai17[3] = tmp2;
      ai17[4] = new int[]{21, 108, 113};
      ai17[5] = new int[]{4, 2, 4, 4};
      ai17[6] = new int[]{20, 48};
      ai17[7] = new int[]{2, 3, 3, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai17[8] = tmp2;
      tmp2 = new int[4];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 0;
      tmp2[3] = 1;
      ai17[9] = tmp2;
      ai17[10] = new int[]{21, 113, 114};
      ai17[11] = new int[]{4, 4, 4, 4};
      ai17[12] = new int[]{18, 97};
      ai17[13] = new int[]{2, 2, 2, 2};
      ai17[14] = new int[]{14};
      ai17[15] = new int[]{15, 15, 15, 15};
      ai3[14] = ai17;
      int[][] ai18 = new int[10][];
      ai18[0] = new int[]{13};
      ai18[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai18[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai18[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai18[4] = tmp2;
      ai18[5] = new int[]{3, 2};
      ai18[6] = new int[]{21, 126, 131};
      ai18[7] = new int[]{4, 4};
      ai18[8] = new int[]{14};
      ai18[9] = new int[]{15, 15};
      ai3[15] = ai18;
      int[][] ai19 = new int[30][];
      ai19[0] = new int[]{13};
      ai19[1] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai19[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai19[3] = tmp2;
      ai19[4] = new int[]{35};
      ai19[5] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai19[6] = tmp2;
      ai19[7] = new int[]{50, 255, 120, 255};
      ai19[8] = new int[]{36};
      ai19[9] = new int[]{2, 2};
      ai19[10] = new int[]{21, 131, 132};
      ai19[11] = new int[]{4, 4};
      ai19[12] = new int[]{20, 20};
      ai19[13] = new int[]{3, 2};
      ai19[14] = new int[]{20, 1};
      ai19[15] = new int[]{-11, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai19[16] = tmp2;
      ai19[17] = new int[]{0, 0};
      ai19[18] = new int[]{21, 132, 133};
      ai19[19] = new int[]{-11, 4};
      ai19[20] = new int[]{35};
      ai19[21] = new int[]{2, -10};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai19[22] = tmp2;
      ai19[23] = new int[]{50, 255, 150, 255};
      ai19[24] = new int[]{38};
      ai19[25] = new int[]{2, -10};
      ai19[26] = new int[]{36};
      ai19[27] = new int[]{2, -10};
      ai19[28] = new int[]{14};
      ai19[29] = new int[]{15, 15};
      ai3[16] = ai19;
      int[][] ai20 = new int[10][];
      ai20[0] = new int[]{13};
      ai20[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai20[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai20[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai20[4] = tmp2;
      ai20[5] = new int[]{3, 2};
      ai20[6] = new int[]{21, 140, 149};
      ai20[7] = new int[]{4, 4};
      ai20[8] = new int[]{14};
      ai20[9] = new int[]{15, 15};
      ai3[17] = ai20;
      int[][] ai21 = new int[60][];
      ai21[0] = new int[]{13};
      ai21[1] = new int[]{2, 2, -11};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai21[2] = tmp2;
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 0;
      ai21[3] = tmp2;
      ai21[4] = new int[]{35};
      ai21[5] = new int[]{2, 2, -11};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai21[6] = tmp2;
      tmp2 = new int[6];
      tmp2[0] = 80;
      tmp2[1] = 255;
      tmp2[2] = 170;
      tmp2[3] = 255;
      tmp2[4] = 0;
      tmp2[5] = 255;
      ai21[7] = tmp2;
      ai21[8] = new int[]{36};
      ai21[9] = new int[]{2, 2, -11};
      ai21[10] = new int[]{21, 149, 151};
      ai21[11] = new int[]{4, 4, 4};
      ai21[12] = new int[]{20, 45};
      ai21[13] = new int[]{2, 2, 3};
      ai21[14] = new int[]{21, 151, 158};
      ai21[15] = new int[]{4, 4, 4};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai21[16] = tmp2;
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 1;
      ai21[17] = tmp2;
      ai21[18] = new int[]{21, 158, 163};
      ai21[19] = new int[]{4, 4, 4};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai21[20] = tmp2;
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 0;
      ai21[21] = tmp2;
      ai21[22] = new int[]{21, 163, 168};
      ai21[23] = new int[]{4, 4, 4};
      ai21[24] = new int[]{35};
      ai21[25] = new int[]{2, -10, 2};
      ai21[26] = new int[]{36};
      ai21[27] = new int[]{2, -10, 2};
      ai21[28] = new int[]{21, 168, 169};
      ai21[29] = new int[]{4, -10, 4};
      ai21[30] = new int[]{20, 2};
      ai21[31] = new int[]{3, -10, 2};
      ai21[32] = new int[]{40, 1};
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 1;
      ai21[33] = tmp2;
      ai21[34] = new int[]{21, 169, 173};
      ai21[35] = new int[]{4, -10, 4};
      ai21[36] = new int[]{20, 5};
      ai21[37] = new int[]{2, -10, 2};
      ai21[38] = new int[]{20, 18};
      ai21[39] = new int[]{3, -10, 2};
      ai21[40] = new int[]{20, 1};
      ai21[41] = new int[]{-11, -10, 2};
      ai21[42] = new int[]{20, 5};
      ai21[43] = new int[]{-11, -10, 2};
      ai21[44] = new int[]{40, 1};
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 0;
      ai21[45] = tmp2;
      ai21[46] = new int[]{21, 173, 175};
      ai21[47] = new int[]{-11, -10, 4};
      ai21[48] = new int[]{20, 5};
      ai21[49] = new int[]{-11, -10, 2};
      ai21[50] = new int[]{35};
      ai21[51] = new int[]{2, -10, -10};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai21[52] = tmp2;
      ai21[53] = new int[]{50, 255, 348, 255, 96, 255};
      ai21[54] = new int[]{38};
      ai21[55] = new int[]{2, -10, -10};
      ai21[56] = new int[]{36};
      ai21[57] = new int[]{2, -10, -10};
      ai21[58] = new int[]{14};
      ai21[59] = new int[]{15, 15};
      ai3[18] = ai21;
      int[][] ai22 = new int[10][];
      ai22[0] = new int[]{13};
      ai22[1] = new int[]{2, 2};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai22[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai22[3] = tmp2;
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 80;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 0;
      ai22[4] = tmp2;
      ai22[5] = new int[]{3, 2};
      ai22[6] = new int[]{21, 181, 183};
      ai22[7] = new int[]{4, 4};
      ai22[8] = new int[]{14};
      ai22[9] = new int[]{15, 15};
      ai3[19] = ai22;
      int[][] ai23 = new int[24][];
      ai23[0] = new int[]{13};
      ai23[1] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai23[2] = tmp2;
      tmp2 = new int[2];
      tmp2[0] = 0;
      tmp2[1] = 1;
      ai23[3] = tmp2;
      ai23[4] = new int[]{35};
      ai23[5] = new int[]{2, -11};
      tmp2 = new int[2];
      tmp2[0] = 37;
      tmp2[1] = 0;
      ai23[6] = tmp2;
      ai23[7] = new int[]{50, 255, 120, 255};
      ai23[8] = new int[]{36};
      ai23[9] = new int[]{2, 2};
      ai23[10] = new int[]{21, 183, 185};
      ai23[11] = new int[]{4, 4};
      tmp2 = new int[2];
      tmp2[0] = 40;
      tmp2[1] = 0;
      ai23[12] = tmp2;
      ai23[13] = new int[]{0, 0};
      tmp2 = new int[5];
      tmp2[0] = 34;
      tmp2[1] = 150;
      tmp2[2] = 0;
      tmp2[3] = 1;
      tmp2[4] = 1;
      ai23[14] = tmp2;
      ai23[15] = new int[]{2, 3};
      ai23[16] = new int[]{21, 185, 186};
      ai23[17] = new int[]{4, -10};
      ai23[18] = new int[]{20, 25};
      ai23[19] = new int[]{3, -10};
      ai23[20] = new int[]{18, 67};
      ai23[21] = new int[]{2, -10};
      ai23[22] = new int[]{14};
      ai23[23] = new int[]{15, 15};
      ai3[20] = ai23;
      int[][] ai24 = new int[26][];
      ai24[0] = new int[]{13};
      ai24[1] = new int[]{4, 9, -11};
      ai24[2] = new int[]{21, 186, 191};
      ai24[3] = new int[]{4, 9, -11};
      ai24[4] = new int[]{20, 25};
      ai24[5] = new int[]{2, 9, 3};
      ai24[6] = new int[]{21, 191, 194};
      ai24[7] = new int[]{4, 9, 4};
      ai24[8] = new int[]{40, 2};
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 1;
      ai24[9] = tmp2;
      ai24[10] = new int[]{21, 194, 200};
      ai24[11] = new int[]{4, 9, 4};
      ai24[12] = new int[]{40, 2};
      tmp2 = new int[3];
      tmp2[0] = 0;
      tmp2[1] = 1;
      tmp2[2] = 0;
      ai24[13] = tmp2;
      ai24[14] = new int[]{20, 10};
      ai24[15] = new int[]{2, 9, 3};
      ai24[16] = new int[]{41, 1, 3};
      ai24[17] = new int[]{3, 43, 43};
      ai24[18] = new int[]{42, 8};
      ai24[19] = new int[]{3, 43, 43};
      ai24[20] = new int[]{21, 200, 201};
      ai24[21] = new int[]{4, -10, -10};
      ai24[22] = new int[]{44, 54};
      ai24[23] = new int[]{2, -10, -10};
      ai24[24] = new int[]{14};
      ai24[25] = new int[]{15, 15, 15};
      ai3[21] = ai24;
      ai3[22] = new int[][]{{21, 23, 28}, {4}, {14}, {15}};
      ai3[23] = new int[][]{{21, 28, 35}, {4}, {14}, {15}};
      // Scene 24 plays exactly one line, the second-to-last, since the end index is exclusive.
      // GameStrings.dialogueLines needs at least 2 entries, or both indexes go negative.
      ai3[24] = new int[][]{{21, GameStrings.dialogueLines.length - 2, GameStrings.dialogueLines.length - 1}, {4, 4}, {14}, {15, 15}};
      script = ai3;
      // The bars start fully hidden, with panelOffset equal to -panelHeight. curtainBottom starts
      // at mid-screen, 160 of 320.
      panelHeight = 50;
      panelOffset = -50;
      curtainTop = 0;
      curtainBottom = 160;
   }

   public CutsceneRunner() {
      this.actors = new Entity[10];
   }

   public final void addActor(Entity e) {
      // Stops at the first empty slot or at e itself, so an actor is stored once and keeps its
      // first index. When all 10 slots hold other actors, e is not added. Cue rows and opcodes 38
      // and 42 address actors by this order.
      for(int idx = 0; idx < this.actors.length && this.actors[idx] != e; ++idx) {
         if(this.actors[idx] == null) {
            this.actors[idx] = e;
            return;
         }
      }

   }

   public final void clearActors() {
      for(int idx = 0; idx < this.actors.length; ++idx) {
         this.actors[idx] = null;
      }

   }

   /**
    * Re-applies the current step's cues without advancing; tick and text state are kept.
    */
   public final void reload() {
      this.applyStep(this.step);
   }

   /**
    * Runs one update on each entity group in a fixed order, with the player between npcs and
    * doors, then floating text and the hit counter.
    */
   public static void resetAll() {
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

   public final void render(Graphics g) {
      GameEngine.world.paint(g);
      GameEngine.drawEntities(g, GameEngine.items);
      GameEngine.drawEntities(g, GameEngine.enemies);
      GameEngine.drawEntities(g, GameEngine.npcs);
      GameEngine.drawEntities(g, GameEngine.effects);
      GameEngine.drawEntities(g, GameEngine.doors);
      GameEngine.drawEntities(g, GameEngine.party);
      GameEngine.player.paint(g);
      Graphics gfx = g;
      g.setColor(0);
      // Each bar is clipped to its band at the screen edge, so an offset of -panelHeight hides it
      // and 0 shows it fully. With offset -20 the top bar covers rows 0 to 29 and the bottom bar
      // rows 290 to 319.
      gfx.setClip(0, 0, 240, panelHeight);
      gfx.fillRect(0, panelOffset, 240, panelHeight);
      gfx.setClip(0, 320 - panelHeight, 240, panelHeight);
      gfx.fillRect(0, 320 - panelHeight - panelOffset, 240, panelHeight);
      int elemCount;
      // The dialogue box shows only while a 21 step still has lines left. Scene 2 takes its range
      // from GameTable.getSceneRange() rather than the script row, and the end index is exclusive.
      if(script[scene][step << 1][0] == 21 && textActive && textIndex < (scene == 2?GameTable.getSceneRange()[1]:script[scene][step << 1][2])) {
         Draw.drawFrame(g, Assets.images[GameTable.dialogImageId], 12, 12, 0, 320 - GameEngine.fadeDuration - 8, 240, GameEngine.fadeDuration + 8);
         gfx.setClip(0, 320 - GameEngine.fadeDuration, 240, 320);
         GameEngine.hudText.paint(g, 8, 320 - GameEngine.fadeDuration, 20, GameEngine.stage, true);
         // Cycles 0 to 3 each frame, so the button marker bobs by up to 3 px.
         GameScreen.animFrame = ++GameScreen.animFrame % 4;
         Draw.drawRegion(g, Assets.images[GameTable.buttonImageId], 222, 305 - GameScreen.animFrame, 0, 0, 7, 6);
      }
      
      // Script steps run only while GameEngine.nextState is 45. Opcode 14 sets it to 41 and opcode
      // 45 to its argument. A step that advances calls applyStep and returns at once, so the next
      // step first acts on the following frame. A step that breaks repeats on the next frame.
      if(GameEngine.nextState == 45) {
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
         case 14:
            // The test is strict, so from 0 it takes 11 frames to pass -55. The offset is then
            // clamped to -panelHeight, fully hidden.
            if((panelOffset -= 5) < -panelHeight) {
               panelOffset = -panelHeight;
               tick = 0;
               step = 0;
               GameEngine.nextState = 41;
               GameEngine.spawnReady = false;
               if(scene == 1) {
                  GameEngine.inventory.get(0);
                  Animation ani = new Animation(0);
                  ani.locked = true;
                  GameEngine.player.sprite = ani;
                  GameEngine.player.sprite.locked = true;
                  GameEngine.inventory.add(GameEngine.player.sprite);
                  GameTable.recalcStats();
               }

               // On exit every enabled actor is switched to animation 2.
               for(elemCount = 0; elemCount < this.actors.length; ++elemCount) {
                  if(this.actors[elemCount] != null && this.actors[elemCount].state != 0) {
                     this.actors[elemCount].setState(2);
                  }
               }
            }
            break;
         case 16:
            // Nothing in this method moves past a 16 step; it returns every frame with
            // waitingForInput set.
            waitingForInput = true;
            return;
         case 17:
            // On this step's first frame Draw.holdActive is raised, and the step then waits until
            // it is cleared. Resetting waitingForInput on exit lets the next 17 step raise it
            // again.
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
         // Opcodes 18, 44 and 45 end the scene without the slide-out of 14. Step and tick return
         // to 0 and the bars are hidden at once.
         case 18:
            clearScreen(g, 0, 0, 0, 240, 320);
            GameEngine.loadStage(script[scene][step << 1][1], 0);
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.spawnReady = false;
            return;
         case 19:
            ++step;
            applyStep(step);
            return;
         case 20:
            ++tick;
            // Advances on the first frame where tick exceeds the argument, so {20, 10} holds the
            // step for 11 frames.
            if(tick > script[scene][step << 1][1]) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 21:
            GameTable.maxLevel = 52;
            if(!textActive) {
               // The start line is loaded only while no text is active, so this runs once per 21
               // step. Scene 2 ignores the row's start and end.
               textIndex = scene == 2? (textIndex = GameTable.getSceneRange()[0]):script[scene][step << 1][1];
               GameEngine.stage = 0;
               GameEngine.hudText.setColor(16777215);
               GameEngine.hudText.setText(GameStrings.dialogueLines[textIndex]);
               GameEngine.hudText.setSize(220, GameEngine.fadeDuration);
               textActive = true;
            }

            // The end is exclusive, so {21, 3, 6} shows lines 3, 4 and 5. updateText moves
            // textIndex forward. At the end the text state is cleared so the next 21 step starts
            // fresh.
            if(textIndex >= (scene == 2?GameTable.getSceneRange()[1]:script[scene][step << 1][2])) {
               textIndex = 0;
               textActive = false;
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 22:
            // Moves the actor named by argument 1 right 5 px per frame until it is past the right
            // edge of the 240 px view.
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
         case 33:
         case 37:
            // Opcode 33 never clears the screen; 37 clears it only when it also names an actor for
            // the camera.
            if(script[scene][step << 1][0] == 37 && script[scene][step << 1][1] >= 0) {
               clearScreen(g, 0, 0, 0, 240, 320);
            }

            // The cue row is read as x,y pairs, one pair per actor, and a negative value keeps
            // that coordinate. {180, 255, 0, -1} puts actor 0 at (180, 255) and sets actor 1's x
            // to 0 with y unchanged. Every pair needs a non-null actor at its index.
            for(elemCount = 0; elemCount < script[scene][(step << 1) + 1].length >> 1; ++elemCount) {
               if(script[scene][(step << 1) + 1][elemCount << 1] >= 0) {
                  this.actors[elemCount].posX = script[scene][(step << 1) + 1][elemCount << 1];
               }

               if(script[scene][(step << 1) + 1][(elemCount << 1) + 1] >= 0) {
                  this.actors[elemCount].posY = script[scene][(step << 1) + 1][(elemCount << 1) + 1];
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
         case 35:
            clearScreen(g, 0, 0, 0, 240, 320);
            ++tick;
            // Holds a black screen for 11 frames.
            if(tick > 10) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 36:
            gfx.setClip(0, curtainTop, 240, 160);
            gfx.setColor(2825229);
            gfx.fillRect(0, curtainTop, 240, 160);
            gfx.setClip(0, curtainBottom, 240, 160);
            gfx.setColor(2825229);
            gfx.fillRect(0, curtainBottom, 240, 160);
            curtainTop -= 12;
            curtainBottom += 12;
            // Both bands start at mid-screen and part by 12 px per frame each. From 160 the bottom
            // band reaches 328 on the 14th frame. Both are then put back to 0 and 160 for the next
            // 36 step.
            if(curtainBottom >= 320) {
               curtainTop = 0;
               curtainBottom = 160;
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 38:
            clearScreen(g, 0, 0, 0, 240, 320);
            // Always acts on actor slot 1, the second actor added.
            GameTable.dropItems(this.actors[1]);
            ++step;
            applyStep(step);
            return;
         case 39:
         case 40:
            if(script[scene][step << 1][0] == 39) {
               clearScreen(g, 0, 0, 0, 240, 320);
            }

            // One direction per cue value, cast to byte. Every index in the row needs a non-null actor,
            // or the assignment throws NullPointerException.
            for(elemCount = 0; elemCount < script[scene][(step << 1) + 1].length; ++elemCount) {
               this.actors[elemCount].direction = (byte)script[scene][(step << 1) + 1][elemCount];
            }

            if(script[scene][step << 1][1] >= 0) {
               Camera.follow(this.actors[script[scene][step << 1][1]]);
            }

            ++step;
            applyStep(step);
            return;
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

            // Post-increment means the check sees the old tick. {41, 1, 6} therefore pans on 8
            // frames, 64 px in all, and advances on the 8th. The pan runs before the check, so the
            // last frame still moves.
            if(tick++ > script[scene][step << 1][2]) {
               tick = 0;
               ++step;
               applyStep(step);
               return;
            }
            break;
         case 42:
            GameTable.maxLevel = 300;
            // Hard-wired to actor slots 1 and 2, so both must hold an actor.
            this.actors[1].posX += 11;
            this.actors[2].posX += 11;
            // The vertical step grows by 5 each frame, giving an arc. With {42, 8} this runs 9
            // frames (tick 0 to 8), so x gains 99. Y moves -13, -8, -3, 2 and so on, peaking 24 px
            // above the start after 3 frames and ending 63 px below it.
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
         case 44:
            Fonts.gameStarted = false;
            Fonts.currentScreen = script[scene][step << 1][1];
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.spawnReady = false;
            return;
         case 45:
            GameEngine.nextState = script[scene][step << 1][1];
            tick = 0;
            step = 0;
            panelOffset = -panelHeight;
            GameEngine.spawnReady = false;
            return;
         }
      }

   }

   // Sets each actor's animation from the cue row of the given step.
   private void applyStep(int stepIndex) {
      // A cue row shorter than the run of non-null actors, or a step past the scene's last row,
      // throws inside this block. The catch ends the update there, so later actors keep their
      // current animation.
      try {
         if(this.actors != null) {
            for(int i = 0; i < this.actors.length; ++i) {
               if(this.actors[i] != null) {
                  Entity actor = this.actors[i];
                  int cue = script[this.scene][(stepIndex << 1) + 1][i];
                  Entity target = actor;
                  // For 39 and 40 the cue row holds directions, not animation cues, so animations are
                  // left alone.
                  if(script[this.scene][this.step << 1][0] != 40 && script[this.scene][this.step << 1][0] != 39) {
                     // Mapping: -11 to 19, -10 to 0, 2 and 4 to 54, 3 to 55, 9 to 57, 43 to 56.
                     // Any other value, such as 0 or 15, leaves the animation unchanged.
                     switch(cue) {
                     case -11:
                        target.setState(19);
                        break;
                     case -10:
                        target.setState(0);
                        break;
                     case 2:
                        target.setState(54);
                        break;
                     case 3:
                        target.setState(55);
                        break;
                     case 4:
                        target.setState(54);
                        break;
                     case 9:
                        target.setState(57);
                        break;
                     case 43:
                        target.setState(56);
                     }
                  }
               }
            }

         }
      } catch (Exception ex) {
         ;
      }
   }

   public final void updateText() {
      if(textActive && (KeyState.isHeld(512) || KeyState.isHeld(256))) {
         // Each press first raises GameEngine.stage by one. Once stage reaches hudText.pageCount() -
         // 1, the next press moves to the next line.
         if(GameEngine.stage >= GameEngine.hudText.pageCount() - 1) {
            ++textIndex;
            GameEngine.stage = 0;
            // Past the last line no text is set. The 21 step in render then sees textIndex at the
            // end and moves on.
            if(textIndex < (this.scene == 2?GameTable.getSceneRange()[1]:script[this.scene][this.step << 1][2])) {
               GameEngine.hudText.setText(GameStrings.dialogueLines[textIndex]);
            }
         } else {
            ++GameEngine.stage;
         }

         KeyState.reset();
      }
   }

   private static void clearScreen(Graphics g, int x, int y, int w, int h, int sw) {
      // The clip is reset first, because earlier draws leave it narrowed to a bar or text band and
      // would limit the fill.
      g.setClip(0, 0, 240, 320);
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
   }
}
