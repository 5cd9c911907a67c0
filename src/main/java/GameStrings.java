/**
 * Holds the game's Vietnamese display text as static tables: shop and dialog labels, menus, skill
 * and buff names, item descriptions, tips, chapter titles, boss challenge cards, purchase offers,
 * level rewards and the full story dialogue. Only getBuffTypeName computes anything, mapping an
 * int code to a buff label with a fallback for unknown codes. All members are static, so field
 * initializers and the two static blocks run once, in textual order, when the class initializes.
 * statNames reads menuTabs[2] during that pass, so menuTabs must stay declared above it. The final
 * fields fix only the array reference, so any code holding an array can still overwrite its
 * elements.
 */
public final class GameStrings {
    /**
     * Three column headers for a shop listing: money, recommendation level and price, in that
     * order.
     */
    public static final String[] shopHeaders = new String[] {"Tiền", "Mức độ đề xuất", "Giá"};

    /**
     * Picks a label with a switch over the codes 0 to 6: attack up, attack down, blood up, inner
     * strength up, enrolled, faster gold drop and more experience. Any other int, including
     * negatives, reaches the default branch. For example, getBuffTypeName(5) returns the faster
     * gold drop text, while getBuffTypeName(7) and getBuffTypeName(-1) both return "Không có gì
     * cả". Each case returns a literal directly, so the switch has no fall-through.
     */
    public static final String getBuffTypeName(int type) {
        switch (type) {
            case 0:
                return "tấn công tăng";
            case 1:
                return "tấn công giảm";
            case 2:
                return "máu  tăng";
            case 3:
                return "Nội lực tăng";
            case 4:
                return "Được ghi danh";
            case 5:
                return "Vàng rơi với tốc độ nhanh";
            case 6:
                return "Kinh nghiệm đạt được nhiều hơn";
            // Out-of-range codes never throw; they get the "nothing" label, so a caller cannot
            // tell a bad code from a real absence of a buff.
            default:
                return "Không có gì cả";
        }
    }

    /**
     * Five dialog button labels by index: 0 agree, 1 back, 2 use, 3 item, 4 buy; reordering them
     * changes which label each index gives.
     */
    public static final String[] dialogButtons = new String[] {
        "Đồng ý", "Trở lại", "Sử dụng", "Vật phẩm", "Mua"
    };

    /**
     * Twelve claw-skill names; skillTitles below holds the same twelve strings in the same order,
     * so changing one name and not the other makes the two tables disagree.
     */
    public static final String[] skillNames = new String[] {
        "Vuốt Sắt",
        "Vuốt Kim Cương",
        "Vuốt Lửa",
        "Vuốt Bão tố",
        "Vuốt Bóng Đêm",
        "Vuốt Bạc",
        "Vuốt Hai Lưỡi",
        "Vuốt Băng",
        "Vuốt Ánh Sáng",
        "Vuốt Mặt trăng",
        "Vuốt rồng",
        "Vuốt Anh Hùng"
    };

    /**
     * Two-entry toggle labels: index 0 is on, index 1 is off.
     */
    public static final String[] onOffOptions = new String[] {"Bật", "Tắt"};

    /**
     * The third tab label keeps a trailing space, and statNames reuses this exact element, so
     * editing it changes both tables.
     */
    public static final String[] menuTabs = new String[] {"Menu", "Trạng thái", "Cấp độ "};

    /**
     * Five stat labels: level, attack, blood, inner strength and experience. Element 0 is the same
     * String reference as menuTabs[2], copied while the class initializes, so it can only be read
     * here because menuTabs is declared earlier; moving this line above menuTabs is an illegal
     * forward reference and will not compile.
     */
    public static final String[] statNames = new String[] {menuTabs[2], "Tấn công", "máu", "Nội lực", "Kinh nghiệm"};

    /**
     * Six title-screen entries ending with exit at index 5.
     */
    public static final String[] mainMenuItems = new String[] {
        "Game mới", "Tiếp tục", "Tính năng", "Trợ giúp", "Giới thiệu Game", "Thoát"
    };

    /**
     * Thirteen category labels. The buy-items text appears twice, at index 5 and index 12, so a
     * search by text finds index 5 first and cannot reach 12.
     */
    public static final String[] inventoryCategories = new String[] {
        "Tình trạng nhân vật",
        "Công cụ",
        "Vật phẩm",
        "Chiến lợi phẩm",
        "Thiết bị chuyển đổi",
        "Mua vật phẩm",
        "Gian hàng trang bị",
        "Mua vàng",
        "Tính năng",
        "Trợ giúp",
        "Màn chơi đánh giá",
        "Màn chơi lựa chọn",
        "Mua vật phẩm"
    };

    /**
     * Seven pause-menu entries. Several reuse the exact text of inventoryCategories entries
     * (equipment stall, buy gold, features, help); equal string literals are interned by Java, so
     * these elements are the same String instances as those in inventoryCategories.
     */
    public static final String[] pauseMenuItems = new String[] {
        "Tiếp tục",
        "Gian hàng trang bị",
        "Mua vàng",
        "Tính năng",
        "Trợ giúp",
        "Về danh mục chính",
        "Chuyển sang chế độ tự do"
    };

    /**
     * Three tabs: status, tools, equipment. The middle label has two spaces, so it is not equal to
     * the single-spaced tools label in inventoryCategories.
     */
    public static final String[] equipmentTabs = new String[] {
        "Trạng thái", "Công  cụ", "Trang bị"
    };

    /**
     * Four free-standing gameplay tips, each a complete sentence with no index-dependent
     * structure.
     */
    public static final String[] combatTips = new String[] {
        "Cố gắng sử dụng tốc lực gấp đôi ở một địa điểm nơi mà bạn không thể nhảy qua",
        "Bạn có thể quay trở lại nơi bạn đã quét sạch đối thủ.",
        "Không nên chiến đấu cả ngày!",
        "Các vũ khí có những thuộc tính, chức năng khác nhau."
    };

    /**
     * Fourteen slots holding seven chapter titles at even indices, each followed by an empty
     * string. Chapter n (counting from 1) sits at index 2*(n-1): chapter 4 is index 6, chapter 7
     * is index 12, and every odd index holds "".
     */
    public static final String[] chapterTitles = new String[] {
        "Phần1:Danh vọng", "", "Phần2:Lần gặp tiếp theo", "", "Phần3:Các bà vợ", "", "Phần4:Tới chùa Thanh Phong", "", "Phần5:Vượt ngục", "", "Phần6:Bằng chứng", "", "Phần7:Quyết chiến", ""
    };

    /**
     * Twelve attack names, the same length as skillNames. Only three distinct names occur, so a
     * name alone does not identify its index; for example "Tên lửa" sits at indices 0, 2, 5, 8 and
     * 11.
     */
    public static final String[] attackSkillNames = new String[] {
        "Tên lửa", "Chặt vỡ", "Tên lửa", "Phong Vũ", "Chặt vỡ", "Tên lửa", "Phong Vũ", "Chặt vỡ", "Tên lửa", "Chặt vỡ", "Phong Vũ", "Tên lửa"
    };

    static {
        // Built but never stored anywhere.
        String[] statLabels = new String[] {
            "Tiêu diệt:", "Thời gian:", "Đang bị tấn công :", "Giá trị:", "Phần thưởng vàng :"
        };
    }

    /**
     * A zero-length array that is not final, so the field itself can be reassigned; iterating it
     * runs no times, and reading any index throws ArrayIndexOutOfBoundsException.
     */
    public static String[] noItems = new String[0];

    /**
     * Twenty-one buff lines in seven groups of three rising tiers: attack, reduction, blood, inner
     * strength, fame, gold drop and experience. The groups follow the same topic order as the
     * codes in getBuffTypeName, so code t's tiers sit at indices 3*t to 3*t+2. For example, code 5
     * gives indices 15, 16 and 17, the gold-drop lines at +50%, +100% and +200%.
     */
    public static final String[] buffDescriptions = new String[] {
        "Tấn công + 50%",
        "Tấn công + 100%",
        "Tấn công + 200%",
        "Giảm + 10%",
        "Giảm + 20%",
        "Giảm + 30%",
        "Máu + 50%",
        "Máu + 100%",
        "Máu + 200%",
        "Nội lực+ 50%",
        "Nội lực+ 100%",
        "Nội lực+ 200%",
        "Danh Vọng + 10%",
        "Danh Vọng + 30%",
        "Danh Vọng + 50%",
        "Vàng rơi với tốc độ + 50%",
        "Vàng rơi với tốc độ + 100%",
        "Vàng rơi với tốc độ + 200%",
        "Kinh nghiệm đạt được cộng thêm 50%",
        "Kinh nghiệm đạt được cộng thêm 100%",
        "Kinh nghiệm đạt được cộng thêm 200%"
    };

    /**
     * Twenty rows, each exactly two strings: column 0 is the item name and column 1 its effect.
     * For example, row 4 pairs the large blood flask with restoring 1000 blood. The first three
     * rows are coin amounts of 10, 100 and 500 gold, and rows 3 to 6 are blood and inner-strength
     * flasks.
     */
    public static final String[][] itemDescriptionPairs = new String[][] {
        {"Một vài đồng xu", "10 đồng tiền vàng"},
        {"Tiền xu", "100 đồng tiền vàng"},
        {"1 thỏi bạc", "500 đồng tiền vàng"},
        {"Bình máu nhỏ", "khôi phục 100 máu"},
        {"Bình máu lớn", "khôi phục 1000 máu"},
        {"Bình nội lực nhỏ", "khôi phục 100 nội lực"},
        {"Bình nội lực lớn", "khôi phục 1000 nội lực"},
        {"Di chuyển phím giữa", "có thể quay trở lại phí trung tâm"},
        {"Điểm nhớ", "bạn có thể sống lại tại vị trí này sau khi chết"},
        {"Phân chia mức độ", "cấp độ 1"},
        {"Lượng máu", "lớn nhất là máu +50"},
        {"Lượng nội lực", "lớn nhất là nội lực +50"},
        {"Lượng Sức Mạnh", "tấn công +5"},
        {"Viên ngọc màu đỏ", "10% mức độ phá hủy đối thủ  (Trừ Boss)"},
        {"Ngọc băng", "10% mức độ đóng băng đối thủ(Trừ Boss)"},
        {"Ngọc Sét", "10% để cho đối phương không thể tấn công  (Trừ Boss)"},
        {"Mở gian hàng", "bạn có thể mua vật phẩm trong cửa hàng khi đang ở ngoài thị trấn"},
        {"Số Công Cụ Lớn Nhất", "không giới hạn"},
        {"Thẻ VIP", "mua mọi thứ được giảm giá 50%"},
        {"Mức độ lớn nhất", "mở ra không giới hạn mức độ cuối cùng"}
    };

    /**
     * Holds the same twelve names in the same order as skillNames; the two arrays are separate
     * objects, so a change to one is not seen through the other.
     */
    public static final String[] skillTitles = new String[] {
        "Vuốt Sắt", "Vuốt Kim Cương", "Vuốt Lửa", "Vuốt Bão tố", "Vuốt Bóng Đêm", "Vuốt Bạc", "Vuốt Hai Lưỡi", "Vuốt Băng", "Vuốt Ánh Sáng", "Vuốt Mặt trăng", "Vuốt rồng", "Vuốt Anh Hùng"
    };

    /**
     * Four labels forming two pairs: buy and sell at indices 0 and 1, then normal and hard at
     * indices 2 and 3.
     */
    public static final String[] tradeModes = new String[] {
        "Mua", "Bán", "Bình thường", "Khó"
    };

    static {
        // Filled in but never read or stored.
        int[] levelTable = new int[225];
        // Java zero-fills a new int array, so the table has 225 slots (indices 0 to 224), and any
        // slot not assigned below keeps 0. The assignments run in ascending index order with gaps,
        // and every stored value lies between 1 and 11.
        levelTable[2] = 1;
        levelTable[4] = 1;
        levelTable[8] = 2;
        levelTable[9] = 2;
        levelTable[11] = 2;
        levelTable[13] = 2;
        levelTable[15] = 1;
        levelTable[17] = 1;
        levelTable[19] = 1;
        levelTable[21] = 1;
        levelTable[22] = 1;
        levelTable[23] = 6;
        levelTable[25] = 6;
        levelTable[27] = 6;
        levelTable[28] = 5;
        levelTable[30] = 5;
        levelTable[32] = 5;
        levelTable[34] = 5;
        levelTable[35] = 3;
        levelTable[37] = 3;
        levelTable[39] = 3;
        levelTable[41] = 3;
        levelTable[42] = 3;
        levelTable[44] = 4;
        levelTable[46] = 4;
        levelTable[48] = 4;
        levelTable[49] = 3;
        levelTable[50] = 4;
        levelTable[51] = 1;
        levelTable[53] = 1;
        levelTable[55] = 1;
        levelTable[57] = 1;
        levelTable[59] = 1;
        // These four slots, 64 to 69, are the only ones set to 11, the largest value in the table.
        levelTable[64] = 11;
        levelTable[66] = 11;
        levelTable[68] = 11;
        levelTable[69] = 11;
        levelTable[71] = 1;
        levelTable[73] = 1;
        levelTable[75] = 1;
        levelTable[77] = 1;
        levelTable[79] = 1;
        levelTable[80] = 6;
        levelTable[81] = 1;
        levelTable[82] = 5;
        levelTable[84] = 6;
        levelTable[87] = 3;
        levelTable[89] = 3;
        levelTable[92] = 9;
        levelTable[94] = 9;
        levelTable[96] = 9;
        levelTable[98] = 9;
        levelTable[100] = 9;
        levelTable[102] = 9;
        levelTable[103] = 9;
        levelTable[105] = 1;
        levelTable[107] = 1;
        levelTable[109] = 1;
        levelTable[112] = 4;
        levelTable[115] = 4;
        levelTable[117] = 4;
        levelTable[119] = 4;
        levelTable[121] = 10;
        levelTable[124] = 10;
        levelTable[126] = 7;
        levelTable[128] = 7;
        levelTable[130] = 7;
        levelTable[132] = 1;
        levelTable[134] = 1;
        levelTable[136] = 1;
        levelTable[138] = 1;
        levelTable[140] = 1;
        levelTable[143] = 7;
        levelTable[145] = 7;
        levelTable[147] = 7;
        levelTable[149] = 7;
        levelTable[150] = 1;
        levelTable[152] = 1;
        levelTable[154] = 1;
        levelTable[156] = 1;
        // From 157 to 169 every odd slot is 8; from 171 to 183 the slots alternate between 9 and
        // 8, with some gaps.
        levelTable[157] = 8;
        levelTable[159] = 8;
        levelTable[161] = 8;
        levelTable[163] = 8;
        levelTable[165] = 8;
        levelTable[167] = 8;
        levelTable[169] = 8;
        levelTable[171] = 9;
        levelTable[172] = 8;
        levelTable[173] = 9;
        levelTable[174] = 8;
        levelTable[176] = 9;
        levelTable[177] = 8;
        levelTable[179] = 9;
        levelTable[180] = 9;
        levelTable[181] = 8;
        levelTable[182] = 9;
        levelTable[183] = 8;
        levelTable[188] = 9;
        levelTable[190] = 9;
        levelTable[191] = 9;
        levelTable[192] = 9;
        levelTable[194] = 1;
        levelTable[196] = 1;
        levelTable[198] = 1;
        levelTable[199] = 10;
        levelTable[202] = 10;
        levelTable[205] = 10;
        levelTable[207] = 10;
        levelTable[208] = 9;
        levelTable[209] = 9;
        levelTable[210] = 10;
        levelTable[211] = 9;
        levelTable[212] = 9;
        levelTable[214] = 9;
        levelTable[216] = 9;
        levelTable[221] = 1;
        levelTable[222] = 1;
        levelTable[223] = 1;
        // Index 224 is the last valid slot. Any index of 225 or more would throw during static
        // initialization, which surfaces as ExceptionInInitializerError and leaves the whole class
        // unusable.
        levelTable[224] = 1;
    }

    /**
     * Story dialogue in one flat array. Most entries use a speaker name, then a colon, then the
     * line, but the spacing around the colon varies, one entry has no colon after the speaker, and
     * some entries such as the closing "Cẩn thận…" pair are bare text. Text before a colon is
     * therefore not always a speaker. Some source lines hold two literals; each is still its own
     * element, so inserting or removing any entry shifts the index of every later one.
     */
    public static final String[] dialogueLines = new String[] {
        "Đường Bá Hổ thích thú nói với chính mình: Cảm ơn trời đất. Ta phải đi khỏi nhà thôi",
        "Đường Bá Hổ tự hỏi:  Có nơi nào mà tôi có thể hét lên không?",
        "Chúc Chi Sơn:Bá Hổ!!",
        "Chuc Chi Sơn? Sao huynh lại ở đây? Đợi lát! Có phải mẹ của đệ nói huynh đi tìm đệ phải không?",
        "Chúc Chi Sơn: Không phải. Đệ nợ nần nhiều quá và đang phai lẩn tránh đây. Đường Bá Hổ, hãy giúp đệ đi.",
        "Đường Bá Hổ: Không vấn đề. Đệ cũng đang bực mình đây, đang muốn tìm chỗ nào đó để xả giận đây.",
        "Đường Bá Hổ: Thật không thể chịu được nữa. Chúc Chi Sơn, ta có thể giúp huynh giải quyết việc này, đi thôi.",
        "Đường phu nhân: Hu hu, Đường Bá Hổ, con ở đâu? ",
        "Đường phu nhân: Đường Bá Hổ!!!",
        "Đường phu nhân: Bá Hổ này. Mẹ biết con đang lén lút học võ thuật và mẹ đã nói với con bao nhiêu lần rồi, con có thể học võ thuật nhưng không được làm bị thương người khác.",
        "Đường Bá Hổ: Mẹ, mẹ nghe con nói, con có lí do...",
        "Mẹ Đường Bá Hổ: Con nghe này, mẹ đã quyết định rồi, từ ngày mai con sẽ vào chùa Thanh Phong học hành cho tử tế.",
        "Đường Bá Hổ: Mẹ, mẹ đang đùa phải không? Nơi đó giống như là một địa ngục đấy!",
        "Đường phu nhân: Mẹ đã trả tất cả các chi phí. Vì vậy, con không có sự lựa chọn nào khác đâu. Ngoài ra nếu cha con biết rằng không có lí do chính đáng mà còn dám dùng vũ khí để làm người khác bị thương thi linh hồn của cha con có thanh thản được không?",
        "Đường Bá Hổ: Vâng ạ, con biết rồi. Con sẽ đi tới đó.",
        "Chúc Chi Sơn: Bá Hổ, thế cuộc sống ở Thanh Phong thế nào hả?",
        "Đường Bá Hổ: Chẳng phải vì ra khỏi nơi đó để giúp huynh nên ta mới phải tới Thanh Phong Sao?",
        "Chúc Chi Sơn: Tốt, Huynh ấy không biết điều đó được đề nghị bởi mình.",
        "Bá Hổ: Hả? Huynh nói cái gì?",
        "Chúc Chi Sơn: Không có gì .... À có, đệ nghe có nhiều người không hài lòng về huynh lắm đâu.  Đường Huynh nên trông chừng đấy!",
        "Đường Bá Hổ: Oh, ta không sợ những điều đó. Nếu có ai đó không phục tùng đệ, đệ sẽ cho người đó ăn đòn.",
        "Chúc Chi Sơn: Uh. Đệ sẽ không nói cho bá mẫu về điều này. ",
        "Chúc Chi Sơn: ah, Văn Trương Minh và Châu Văn Tân đang tìm huynh đấy. Họ có thể đang ở gần đây.",
        "Văn Trương Minh: Bá Hổ, lâu rồi chúng ta không gặp nhau. Huynh đang làm gì vậy?",
        "Đường Bá Hổ: Ta đang sống cùng một số nhà sư.",
        "Văn Trương Minh: haha. Một trò đùa. Bạn có cần sự giúp đỡ. Tôi sẽ cho bạn một lựa chọn tốt nhất.",
        "Đường Bá Hổ: Lựa chọn gì thế?",
        "Văn Trương Minh: Để tồn tại, huynh nên biết rằng ta con người phải rất vất vả cùng với các thành viên khác trong gia đình để kiếm tiền. Thật là tốt nếu huynh có quá nhiều tiền. Huynh có thể thể san sẻ cho đệ một chút.",
        "Châu Văn Tân: Bá Hổ, đệ phát hiện ra một thứ mới.",
        "Đường Bá Hổ: Cái đó sẽ không nổ chứ?",
        "Châu Văn Tân: Tất nhiên là không rồi. Ngược lại nó sẽ giúp đỡ huynh rất nhiều đó.",
        "Đường Bá Hổ: Oh, thật à?",
        "Châu Văn Tân: Uh, Nếu huynh không hài lòng về một số trang bị của mình, huynh có thể hỏi đệ để thay đổi nó, huynh cũng có thể dát đá quý vào các thiết bị này nhưng phải mất một khoản chi phí nho nhỏ đấy Bá Hổ ạ.",
        "Đường Bá Hổ: Từ khi nào mà huynh lại quan tâm nhiều đến tiền như vậy hả Châu Văn Tân?",
        "Châu Văn Tân: Phát minh ra một điều lí thú, chẳng nhẽ lại không thu về được gì? Huynh sẽ không làm được gì nếu không có tiền đâu.",
        "Đại sư huynh: Huynh là Đường Bá Hổ?",
        "Đường Bá Hổ: Đúng vậy. Có chuyện gì không? ",
        "Đại sư huynh: ah không, ta có từng nghe về huynh, nhìn bề ngoài không giống như tin đồn lắm.",
        "Đường Bá Hổ: Cảm ơn",
        "Đại sư huynh: Uhm, ở những nơi khác tôi không biết nhưng ở đây, huynh phải nghe theo tôi",
        "Đường Bá Hổ: Ta e rằng không thể",
        "Đại sư huynh: Đúng. Vậy để Ta dạy Ngươi nhé!",
        "Đại sư huynh: Cẩn thận… ra chiêu đi…",
        "Đường Bá Hổ: Có vẻ mạnh miệng đấy nhỉ? ",
        "Đại sư huynh: Đừng vội vui mừng như thế. Sẽ có một kẻ khác để đối phó lại với nhà ngươi. Ha ha…",
        "Chúc Chi Sơn:Bá Hổ, huynh ổn chứ?",
        "Đường Bá Hổ: Quá tồi, thật là buồn chán khi phải sống cùng những vị hòa thượng. Ta nhớ và tiếc nuối những ngày sống tự do.",
        "Chúc Chi Sơn: Có vẻ như là hoàn toàn không thể nói rằng Ta đã giới thiệu nơi này ... ...",
        "Đường Bá Hổ: Hả? Huynh vừa nói cái gì vậy? Ta không nghe rõ lắm.",
        "Chúc Chi Sơn: Không. Không có gì…mà có đấy. Bá Hổ, Ta nghe nói rằng có một cái Chùa không có người sống ở đây nhưng người ta thường xuyên nghe các âm thanh lạ và thậm chí là nhìn thấy bóng một người.",
        "Đường Bá Hổ: oh? Thế à?",
        "Chúc Chi Sơn: Họ nói rằng có một bí mật và chưa ai tìm ra nó.",
        "Đường Bá Hổ: Đó là lí do vị sư chủ trì nói ta không được đi lảng vảng xung quanh ở nơi đó sao?",
        "Chúc Chi Sơn: Vậy huynh có muốn đi tới cái chùa đó không?",
        "Đường Bá Hổ: Tất nhiên là có rồi. Điều này có thể làm cho cuộc sống trong chùa này thêm thú vị hơn đấy. Và sẽ cang thú vị hơn nữa khi phát hiện ra bí ẩn ở nơi đây.",
        "Đường Bá Hổ: Cái gì thế? Ma quỷ? Ôi trời đất ơi",
        "Đường Bá Hổ: Ôi! Có người?",
        "Đường Bá Hổ: Nhìn không được rõ lắm,mặc dù chỉ thoáng một cái nhưng trông giống như một cô nương xinh đẹp. Ta phải tới đó xem mới được.",
        "Đường Bá Hổ: Trời ơi!Sao ở đây có nhiều ma quỷ vậy?",
        "Đường Bá Hổ: ê…. Nên theo hướng này. Một cô nương hay là một ma nữ chứ? (nói thầm). Hừm…",
        "Chúc Chi Sơn:Đường Bá Hổ, tại sao Huynh lại thất thần thế kia?",
        "Bá Hổ: Ta nhìn thấy một cô nương xinh đẹp trong Chùa Thanh Phong nhưng ta lại không thể tìm thấy cô ấy.",
        "Chúc Chi Sơn: Đừng quá lo lắng. Nếu có duyên phận, nhất định huynh sẽ gặp lại cô ấy.",
        "Bá Hổ: Thật à? ",
        "Chúc Chi Sơn:Có phải huynh đang nghi ngờ đệ? Đệ là một vị thần tình yêu đấy!",
        "Đường Bá Hổ: Nhưng tại sao Huynh lại không thấy đệ có bạn gái nhỉ?",
        "Chúc Chi Sơn: Đó là …Chỉ là đệ không muốn thôi. Hi. Mà đúng rồi, đệ bảo nhé! đệ có nghe nói đến một cái hang, ở đó có rất nhiều  kho báu.Tại sao chúng ta không đi đến đó xem sao nhỉ?",
        " Bá Hổ: Thật à? ",
        "Bá Hổ: Trời ơi!Sao ở đây có nhiều ma quỷ vậy?",
        "Đường Bá Hổ: Cuối cùng ta cũng tìm thấy cô",
        "Đường Bá Hổ: ơ? Sao ngươi lại ở đây?",
        "Đại sư huynh: Ta nên giết cậu trước đó",
        "Đường Bá Hổ: Ngươi đang nói cái gì vây? Vấn đề gì đang xảy ra ở đây thế?",
        "Đại sư huynh: Ngươi chẳng nên biết làm gì cả, bởi vì người phải chết ngay bây giờ.",
        "Đường Bá Hổ: Địa ngục là cái gì thế? Các nhà sư đang làm gì ở đây vậy? Ta phải tìm ra cô gái",
        "Đường Bá Hổ: Cuối cùng ta cũng tìm thấy cô",
        "Thanh Thanh:……..Huynh là ai?",
        "Đường Bá Hổ: Ta là Đường Bá Hổ",
        "Thanh Thanh: Vậy ra huynh là người đứng đầu của nhóm Tứ đại Giang Nam - Đường Bá Hổ",
        "Đường Bá Hổ: Haha. Thật là nực cười nhưng ta thích nó. Nàng có thể đi cùng đi cùng ta chứ?",
        "Thanh Thanh: Huynh đã từng nghe kể về câu chuyện ma quỷ trong thị trấn chưa?",
        "Đường Bá Hổ: Dường như có một bóng ma nữ thường đi bộ dọc con phố vào mỗi đêm đúng không?",
        "Thanh Thanh: Đúng, Bóng ma đó là ta -  Kẻ lừa đảo tiền.",
        "Đường Bá Hổ: Nàng làm việc đó như thế nào? Tại sao nàng lại làm gì vậy?",
        "Thanh Thanh: huynh sinh ra trong một gia đình giàu có, nhưng tại sao không học hành tử tế mà lại đi làm những việc gây phiền phức cho người khác vậy?",
        "Đường Bá Hổ: Ta…",
        "Thanh Thanh: Tại sao huynh lại không hiểu một điều đơn giản như vậy? Và về huynh nữa…",
        "Thanh Thanh: Nếu huynh muốn thay đổi người khác, trước hết huynh nên thay đổi chính mình. Vậy nhé, tên tôi là Thanh Thanh, tạm biệt.c",
        "Đường Bá Hổ: Thanh Thanh….Không có ai nói với ta cái điều mà nàng vừa nói. Không sai. Ta sẽ lưu ý đến điều này.",
        "Chúc Chi Sơn: Bá Hổ. Cuối cùng huynh cũng đã về. Chúng tôi quá lo lắng cho huynh.",
        "Đường Bá Hổ: Chuyện này sẽ rất bất ngờ với đệ đấy! Đệ có biết điều gì đã xảy ra trong thị trấn không? ",
        "Chúc Chi Sơn: Người ta nói rằng Sư phụ Vô Lượng chính là ma quỷ biến thành đấy.",
        "Đường Bá Hổ: Biến từ ma quỷ á? ",
        "Chúc Chi Sơn: Điều kiện để ông ta hoàn toàn trở thành người là cần thật nhiều các cô nương trẻ.",
        "Đường Bá Hổ: Hèn gì ta thấy sư phụ Vô Lượng…quá lạ lùng. Cùng với những điều Thanh Thanh nói nữa,uhm... Tối nay, ta phải vào Thanh Phong xem mới được.",
        "Đường Bá Hổ: Chuyện gì xảy ra vậy? Tại sao trông chúng như đang được điều khiển. ",
        "Sư phụ Vô Lượng: Ngươi đúng rồi đó",
        "Đường Bá Hổ: Ai!?",
        "Đường Bá Hổ: Vô Lượng?",
        "Sư phụ Vô Lượng:Dường như ta phát hiện ra rằng, ngươi đang phá hỏng kế hoạch của chúng ta đấy.",
        "Đường Bá Hổ: Kế hoạch nào?",
        "Sư phụ Vô Lượng:Tất nhiên. Nó được ẩn dưới ngôi chùa, việc thu thập tiền và các cô gái.",
        "Đường Bá Hổ: Cái gì? Ngài có phải là một trụ trì không? ",
        "Sư phụ Vô Lượng Ta là một trụ trì. Đó là vị trí mà ta nên đảm nhận đứng không? Cậu có muốn tham gia cùng chúng ta không? ",
        "Đường Bá Hổ: Lừa đảo! Hãy để ta cho lão hòa thượng thối nhà ngươi một bài học",
        "Đường Bá Hổ: Đươc! Nhà ngươi sẽ biết ngay bây giờ",
        "Sư phụ Vô Lượng: Đừng vội vui mừng như thế. Sẽ có một kẻ khác để đối phó lại với nhà ngươi. Ha ha…",
        "Đường Bá Hổ: Ta đang rất muốn biết ai sẽ đối phó lại với ta đây?",
        "Quản ngục: Ngươi là Đường Bá Hổ?",
        "Đường Bá Hổ: Đúng vậy!",
        "Quản Ngục: Một vài người phàn nàn rằng ngươi đã gây ra quá nhiều rắc rối ở chùa Thanh Phong và thường bắt các cô nương trẻ đi.",
        "Đường Bá Hổ: Cái gì? Ai nói điều này? ",
        "Quản ngục: Ta không thể tiết lộ cho ngươi tên người đó. Ngày hôm nay có người nhìn thấy ngươi đi vào chùa, sau đó các cô gái đã biến mất. Dẫn hắn ta đi!",
        "Đường Bá Hổ: Vô Lượng!!! Người......",
        "Chúc Chi Sơn: Đường huynh chúng tôi đến cứu huynh đây. ",
        "Đường Bá Hổ: Làm thế nào mà các huynh biết tôi bị bắt?",
        "Chúc Chi Sơn: Một cô nương tên là ThanhThanh nói với chúng tôi",
        "Đường Bá Hổ: Thanh Thanh?! Cô ấy ở đâu?",
        "Chúc Chi Sơn: Cố ấy đã đi sau khi nói với chúng tôi điều này. Cô ấy nói rằng: bằng chứng có thể chứng minh huynh vô tội là ở trong cái hang bên ngoài thị trấn ",
        "Đường Bá Hổ: Thật à? Thanh Thanh......",
        "Chúc Chi Sơn:Thôi nào, tiếp tục đi, nó sẽ rất khó khăn cho việc huynh thoát khỏi đây đấy. ",
        "Đường Bá Hổ: Nhưng ta đã hứa với mẹ ta là ta sẽ không làm bất cứ điều gì xấu nữa.",
        "Chúc Chi Sơn:  Đây là một mẹo nhỏ mà bá mẫu đưa cho đệ.Bá mẫu nói nó là của Bá phụ. Huynh hãy mở ra.",
        "Đường Bá Hổ:cha......",
        "Đường Bá Hổ: Ta biết rồi! ",
        "Đường Bá Hổ: cảm ơn….cha, con sẽ nghe lời cha",
        "Cai Ngục: Đường Bá Hổ, ngươi muốn thêm tội nữa ah? ",
        "Đường Bá Hổ: Thủ  phạm thật thì được ở bên ngoài, còn người vô tội lại bị giam. Đây là luật pháp Đại Minh sao ?",
        "Cai Ngục: Ngươi có bằng chứng chứng minh mình vô tội không?",
        "Đường Bá Hổ: Không có. Nhưng đó là lí do tại sao ta muốn trốn thoát. Nếu ngươi muốn ta dừng lại, ta sẽ không thỏa hiệp đâu.",
        "Cai ngục: Hic. Ta là người quản ngục có tấm lòng nhân ái đấy. Ngươi muốn ta tha cho ngươi không?",
        "Đường Bá Hổ: Xin lỗi. Nếu ta có thể tìm ra sự thật, ta sẽ quay trở lại.",
        "Cai Ngục: Ta đây có lòng từ bi. Đường Bá Hổ….ngươi thật buồn cười. Đừng để ta cảm thấy thất vọng.",
        "Chúc Chi Sơn:Đường huynh, đệ nghe đồn rằng một vài người nhìn thấy Thanh Thanh ở ngoài thị trấn.",
        "Đường Bá Hổ: Thật hả? ở đâu? ",
        "Chúc Chi Sơn: Cái hang là nơi cuối cùng bọn đệ đến và có người nói cô ấy ở trong đó.",
        "Đường Bá Hổ: Dường như có một bí mật lớn. Đi thôi.",
        "Chúc Chi Sơn: Đi. Đệ sẽ hộ trợ cho huynh ở đó.",
        "Đường Bá Hổ: Cảm ơn",
        "Chúc Chi Sơn: Chúng ta là bạn bè",
        "Sư phụ Nhân Đường: Ta khá bất ngờ khi ngươi tìm thấy nơi này đấy.",
        "Đường Bá Hổ: ông không phải là Vô Đường. Vậy ông là ai?",
        "Sư phụ Nhân Đường: ta là Nhân Đường. Là bạn của Ngũ Lượng",
        "Đường Bá Hổ: Vô Lượng đang ở đâu?",
        "Nhân Đường: Ông ấy đã mang tiền và các cô gái đi rồi. Nếu ngươi đuổi theo, có thể kịp đấy. Nhưng nếu ta không cho ngươi cơ hội đuổi theo thì sao?",
        "Đường Bá Hổ: Ông thực sự là ai? ",
        "Nhân Đường Ha ha. Chúng ta là những tên trộm. Cách đây vài năm, chúng ta tịch thu ngôi đền này và trở thành những vị trụ trì mới ở đây.",
        "Đường Bá Hổ: Các vị trụ trì thực sự của Chùa Thanh Phong đang ở đâu?",
        "Nhân Đường: Đang ở trong hang này. Bây giờ bọn họ đã có thêm một người bạn mới. Đó chính là ngươi đấy.Ha ha!!! ",
        "Đường Bá Hổ: Vô Lượng, giờ ở đâu? Nói đi! ",
        "Nhân Đường: Ai za!",
        "Đường Ba Hổ: Thanh Thanh Tại sao nàng lại ở đây vậy? ",
        "Nhân Đường: oh! Đây không phải Thanh Thanh, kẻ phải bội sao? ",
        "Đường Bá Hổ: cái gì? Thanh Thanh, nàng cùng hội cùng thuyền với bọn họ sao?",
        "Thanh Thanh: Nhân Đường, sư tỉ ta ở đâu? Ông đã hứa là nếu ta hợp tác cùng ông, ông sẽ nói cho ta thông tin về tỉ ấy cơ mà.",
        "Nhân Đường: ah, ta nhớ rồi. Nhưng cô còn một việc phải làm nữa. Hãy giết tên này đi, ta sẽ nói cho cô biết.",
        "Thanh Thanh: Cái gì?",
        "Nhân Đường: Đơn giản. Hắn ta thích cô, vì vậy hắn ta sẽ không làm tổn thương cô",
        "Đường Bá Hổ: Thanh Thanh nói cho ta biết. Đó không phải là sự thật phải không?",
        "Thanh Thanh:......",
        "Nhân Đường: Nhanh lên. Cô đang nghĩ gì vậy?Cô không muốn gặp lại tỉ tỉ cô sao? ",
        "Đường Bá Hổ: Thanh Thanh!!", "Thanh Thanh:......",
        "Thanh Thanh: Ta không thể…ta không thể",
        "Nhân Đường: Đừng chần chừ như sư tỉ của cô, luôn luôn nghĩ cho người khác để chuốc họa vào mình.",
        "Thanh Thanh: Cái gì? Cái chết của chị gái tôi á?",
        "Nhân Đường: Cô ta đã tự vẫn chết rồi. Cô thật cả tin. Cuối cùng chúng ta vẫn lợi dụng được cô, đồ ngu ngốc.",
        "Đường Bá Hổ: Đồ tạp chủng!",
        "Đường Bá Hổ: Damn! Anh đã đến",
        "Đường Bá Hổ:Thanh Thanh, I......",
        "Thanh Thanh: Đường Bá Hổ, huynh không phải là một kẻ ngốc, huynh là nam tử hán, lúc này mọi người đang rất cần huynh",
        "Đường Bá Hổ: huynh  biết rồi. Hãy đợi ta quay trở lại ta sẽ nói sự thật với nàng và ta muốn nàng gặp lại ta",
        "Thanh Thanh: Ta hứa, đi đi, người anh hùng ", "Thanh Thanh…",
        "Thanh Thanh…. Xin lỗi",
        "Đường Bá Hổ: huynh có biết nơi Vô Lượng ở không? ",
        "Chúc Chi Sơn: đệ có nghe nói hắn ta ở trên núi",
        "Đường Bá Hổ: Thật không khó cho ta tìm hắn",
        "Chúc Chi Sơn: Phải lên núi một chuyến. Chúng ta sẽ kết thúc những bi kịch mà thị trấn này đang phải chịu",
        "Đường Bá Hổ: Được Nhưng cẩn thận nhé",
        "Chúc Chi Sơn: Uh",
        "Vô Lượng: Kế hoạch của ta đã bị ngươi phá vỡ. Ta sẽ không để ngươi tiếp tục hủy hoại cái mà ta đã dày công bày tính.",
        "Đường Bá Hổ: ta sẽ cho ngươi thấy sức mạnh của ta ngay bây giờ.",
        "Đường Bá Hổ: Nhìn gì? ",
        "Sư phụ Vô Lượng :Damn......kế hoạch của ta thực sự hoàn hảo.",
        "Đường Bá Hổ: Ngươi không thể đi",
        "Đường Bá Hổ: Vô Lượng, ngươi không có sự lựa chọn đâu.",
        "Sư phụ Vô Lượng: Ta đã giải quyết vấn đề đó bằng cách hạ độc Thanh Thanh,chất độc sẽ phát tác trong bảy ngày và cô ta sẽ chết.",
        "Đường Bá Hổ: Ngươi không phải là con người nữa, đồ dã thú.",
        "Sư phụ Vô Lượng: Chỉ cần ngươi thả ta đi, ta sẽ đưa cho nguơi thuốc giải.Thế nào?",
        "Thanh Thanh: Đừng nghe lời hắn",
        "Thanh Thanh: Vô Lượng, cho dù ông khống chế được ta, nhưng ta sẽ không tha thứ cho kẻ đã giết hại sư tỉ ta đâu",
        "Sư phụ Vô Lượng: Đừng lại đây! Cô muốn làm gì?",
        "Thanh Thanh: Ngươi đã làm quá nhiều việc xấu xa. Bây giờ là lúc phải trả giá cho những tội lỗi ấy….và cả ta nữa",
        "Thanh Thanh: Huynh  là một người tốt bụng. Nếu huynh muốn trở thành một anh hùng, chỉ cần huynh có niềm tin, tin vào chính mình, tin vào những nguời xung quanh huynh. Đó là những điều thầy của tôi đã dạy.",
        "Đường Bá Hổ: nàng đang nói gì vậy? Tỉnh lại đi, ta sẽ cố gắng tìm thuốc giải cho nàng",
        "Thanh Thanh: Cảm ơn huynh. Nhưng ta đã làm quá nhiều việc xấu. Và ta sẽ phải trả giá cho điều đó.",
        "Bá Hổ :  Thanh Thanh!!",
        "Thanh Thanh: Nếu hai ta gặp nhau ở kiếp sau, muội sẽ yêu huynh. Tạm biệt.",
        "Đường Bá Hổ: Thanh Thanh!!!  Không!!!",
        "Đường Bá Hổ: Ahhhhhhhh!!!!", "Cẩn thận…",
        "Cẩn thận…"
    };

    /**
     * Three control hints that name keypad keys 7 and 9. The field is not final, so the array
     * reference can be swapped at run time.
     */
    public static String[] keyHints = new String[] {
        "Ấn phím 7 để sử dụng tính năng giải thoát. Không đủ MP không thể giải thoát được.",
        "Bấm phím 9 để sử dụng kĩ năng cuối cùng, nó có giá trị là một viên ngọc, tiêu diệt 20 đối thủ bạn có thể kiếm được một viên ngọc.",
        "Bấm phím 7 để Tạo Lốc Xoáy, và sau đó bấm phím 7 trở lại để dừng. Bạn có thể dời sang trái hoặc phải trong khi sử dụng các kĩ năng. Không còn năng lượng nó sẽ dừng lại."
    };

    /**
     * Seven boss challenge cards, each a single string whose fields are separated by the literal
     * text "%n%". Splitting the first entry on it gives eight fields: the title, "08", the
     * opponent heading, the claw name, the attack heading, "70~80", the experience heading and the
     * skill name. Entries 2 and 6 give only four fields, ending with "Money". The level values are
     * zero-padded text, and the damage ranges use a tilde.
     */
    public static final String[] bossChallengeInfo = new String[] {
        "Thách đấu BOSS Level%n%08%n% BOSS đối đầu%n%Vuốt Kim Cương%n%Tấn Công cấp%n%70~80%n%Kinh nghiệm%n%Đập đầu",
        "Thách đấu BOSS Level%n%16%n% BOSS đối đầu%n%Vuốt Lửa%n%Tấn Công cấp%n%110~125%n%Kinh nghiệm%n%Tên lửa",
        "Thách đấu BOSS Level%n%24%n% BOSS đối đầu%n%Money",
        "Thách đấu BOSS Level%n%28%n% BOSS đối đầu%n%Vuốt Bão Tố%n%Tấn Công cấp%n%150~175%n%Kinh nghiệm%n%Bão táp",
        "Thách đấu BOSS Level%n%35%n% BOSS đối đầu%n%Vuốt Bóng Đêm%n%Tấn Công cấp%n%200~230%n%Kinh nghiệm%n%Đập đầu",
        "Thách đấu BOSS Level%n%43%n% BOSS đối đầu%n%Vuốt Bạc%n%Tấn Công cấp%n%270~295%n%Kinh nghiệm%n%Tên lửa",
        "Thách đấu BOSS Level%n%50%n% BOSS đối đầu%n%Money"
    };

    /**
     * A one-element array, so index 0 is its only valid position.
     */
    public static final String[] congratulationMessages = new String[] {
        "Chúc mừng"
    };

    /**
     * Two purchase offers, each one label carrying both its price and the gold granted; the
     * amounts exist only as text with comma thousands separators, never as numbers.
     */
    public static final String[] rechargePackages = new String[] {
        "2 RMB 20,000 Vàng", "4 RMB 60,000 Vàng"
    };

    /**
     * Five cumulative spending tiers whose amounts rise by 2 from 4 to 12, written inside the text
     * rather than stored as values.
     */
    public static final String[] cumulativeRewards = new String[] {
        "Tích lũy mua sắm 4 RMB",
        "Tích lũy mua sắm 6 RMB",
        "Tích lũy mua sắm 8 RMB",
        "Tích lũy mua sắm 10 RMB",
        "Tích lũy mua sắm 12 RMB"
    };

    /**
     * Five rows of four reward strings. Rows 1 to 4 list attack, blood and inner strength with the
     * same amount in each row (1, 3, 5, 10), and the fourth column is a recovery item except in
     * row 4, which gives a level. Row 0 follows a different pattern: its third cell continues as a
     * phrase into the fourth, so the cells are not independent there.
     */
    public static final String[][] levelRewardDetails = new String[][] {
        {"Lượng HP Máu lớn 10", "Lượng MP Nội Lực lớn 10", "Chuyển về cổng thứ 5", "của thị trấn, Phục hồi 1"},
        {"Tấn Công 1", "HP Máu 1", "Nội lực MP 1", "Phục hồi 1"},
        {"Tấn Công 3", "HP Máu 3", "Nội lực MP 3", "Phục hồi 3"},
        {"Tấn Công 5", "HP Máu 5", "Nội lực MP 5", "Phục hồi 5"},
        {"Tấn Công 10", "HP Máu 10", "Nội lực MP 10", " Cấp 5"}
    };
}
