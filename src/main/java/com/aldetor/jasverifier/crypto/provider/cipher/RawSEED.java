/*
 * Implements the SEED block cipher on 16-byte blocks with a 128-bit raw key, either one block at a
 * time or chained in CBC mode, which this class handles itself. setMode must run before init,
 * because init reads mode to decide whether to set up an IV and chaining words. init then checks
 * the key and has initRaw expand it into 32 round keys. Each update or doFinal call hands one
 * block to processBlock, which packs it into four big-endian words, applies the CBC XOR around
 * encryptBlock or decryptBlock, and unpacks the result. Both block routines share four 256-entry
 * S-box tables for the G function and return the two 64-bit halves swapped, which processBlock
 * undoes when writing; wipeKeys, also run from finalize, zeroes and drops the round keys.
 */
package com.aldetor.jasverifier.crypto.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

import crypto.ArrayUtil;

/**
 * A raw implementation of the SEED symmetric block cipher.
 */
final class RawSEED extends RawCipher {


  /**
   * Number of key schedule iterations in initRaw; each iteration yields two round keys, so 16
   * iterations fill all 32 slots of roundKeys that the block routines consume.
   */
  private static final int ROUND_COUNT = 16;
  private static final int WORD_COUNT = 16;
  /**
   * Reported by getBlockSize; processBlock always reads and writes exactly this many bytes per
   * call.
   */
  private static final int BLOCK_LENGTH = 16;
  private static final int KEY_SCHEDULE_WORDS = 32;

  private boolean ready;
  /**
   * Expanded key, two words per round: entries 2i and 2i+1 belong to round i. initRaw fills them,
   * encryptBlock reads them from 0 upward and decryptBlock from 31 downward, so one schedule
   * serves both directions.
   */
  private int[] roundKeys = new int[32];
  /**
   * Encoded key bytes as returned by the Key in the last init call; initRaw reads the schedule
   * input from here.
   */
  private byte[] keyBytes;
  /**
   * Scratch space for the four big-endian key words read from keyBytes; initRaw zeroes it once the
   * schedule is built.
   */
  private int[] workKeys = new int[8];
  private int keyBuffer;

  /**
   * G-function lookup table for the least significant byte of its 32-bit input; G is the XOR of
   * one entry from each of the four tables, so each table maps a byte (0..255) to a full 32-bit
   * word.
   */
  private static final int[] sbox0;

  /**
   * G-function lookup table for bits 8 to 15 of the input.
   */
  private static final int[] sbox1;

  /**
   * G-function lookup table for bits 16 to 23 of the input.
   */
  private static final int[] sbox2;

  /**
   * G-function lookup table for the most significant byte of the input.
   */
  private static final int[] sbox3;

  /**
   * Sixteen per-round constants of the key schedule: round i subtracts keyConstants[i] when
   * forming its first key word and adds it when forming its second.
   */
  private static final int[] keyConstants;

  /**
   * The IV of the native CBC mode (mode 2), null in every other mode.
   */
  private byte[] cbcIv;
  /**
   * CBC chaining words: the previous block, and when decrypting a second slot for the current one.
   */
  private int[] chainBuffer = new int[8];
  /**
   * Offset (0 or 4) of the chainBuffer slot that holds the previous ciphertext block during CBC
   * decryption; init resets it to 0 so the first block is chained with the IV.
   */
  private int chainOffset;
  /**
   * Direction chosen by initRaw; true only for Cipher.ENCRYPT_MODE, so every other opmode takes
   * the decryption path in processBlock.
   */
  private boolean encrypting;

  /* Initialize the S-box tables and the key schedule constants.
   */
  static {
    // Each table has 256 entries so any byte extracted with a 0xff mask, or by an unsigned shift
    // of 24, is a valid index.
    sbox0 = new int[256];
    sbox0[0]   = 696885672;
    sbox0[1]   = 92635524;
    sbox0[2]   = 382128852;
    sbox0[3]   = 331600848;
    sbox0[4]   = 340021332;
    sbox0[5]   = 487395612;
    sbox0[6]   = 747413676;
    sbox0[7]   = 621093156;
    sbox0[8]   = 491606364;
    sbox0[9]   = 54739776;
    sbox0[10]  = 403181592;
    sbox0[11]  = 504238620;
    sbox0[12]  = 289493328;
    sbox0[13]  = 1020063996;
    sbox0[14]  = 181060296;
    sbox0[15]  = 591618912;
    sbox0[16]  = 671621160;
    sbox0[17]  = 71581764;
    sbox0[18]  = 536879136;
    sbox0[19]  = 495817116;
    sbox0[20]  = 549511392;
    sbox0[21]  = 583197408;
    sbox0[22]  = 147374280;
    sbox0[23]  = 386339604;
    sbox0[24]  = 629514660;
    sbox0[25]  = 261063564;
    sbox0[26]  = 50529024;
    sbox0[27]  = 994800504;
    sbox0[28]  = 999011256;
    sbox0[29]  = 318968592;
    sbox0[30]  = 314757840;
    sbox0[31]  = 785310444;
    sbox0[32]  = 809529456;
    sbox0[33]  = 210534540;
    sbox0[34]  = 1057960764;
    sbox0[35]  = 680042664;
    sbox0[36]  = 839004720;
    sbox0[37]  = 500027868;
    sbox0[38]  = 919007988;
    sbox0[39]  = 876900468;
    sbox0[40]  = 751624428;
    sbox0[41]  = 361075092;
    sbox0[42]  = 185271048;
    sbox0[43]  = 390550356;
    sbox0[44]  = 474763356;
    sbox0[45]  = 457921368;
    sbox0[46]  = 1032696252;
    sbox0[47]  = 16843008;
    sbox0[48]  = 604250148;
    sbox0[49]  = 470552604;
    sbox0[50]  = 860058480;
    sbox0[51]  = 411603096;
    sbox0[52]  = 268439568;
    sbox0[53]  = 214745292;
    sbox0[54]  = 851636976;
    sbox0[55]  = 432656856;
    sbox0[56]  = 738992172;
    sbox0[57]  = 667411428;
    sbox0[58]  = 843215472;
    sbox0[59]  = 58950528;
    sbox0[60]  = 462132120;
    sbox0[61]  = 297914832;
    sbox0[62]  = 109478532;
    sbox0[63]  = 164217288;
    sbox0[64]  = 541089888;
    sbox0[65]  = 272650320;
    sbox0[66]  = 595829664;
    sbox0[67]  = 734782440;
    sbox0[68]  = 218956044;
    sbox0[69]  = 914797236;
    sbox0[70]  = 512660124;
    sbox0[71]  = 256852812;
    sbox0[72]  = 931640244;
    sbox0[73]  = 441078360;
    sbox0[74]  = 113689284;
    sbox0[75]  = 944271480;
    sbox0[76]  = 646357668;
    sbox0[77]  = 302125584;
    sbox0[78]  = 797942700;
    sbox0[79]  = 365285844;
    sbox0[80]  = 557932896;
    sbox0[81]  = 63161280;
    sbox0[82]  = 881111220;
    sbox0[83]  = 21053760;
    sbox0[84]  = 306336336;
    sbox0[85]  = 1028485500;
    sbox0[86]  = 227377548;
    sbox0[87]  = 134742024;
    sbox0[88]  = 521081628;
    sbox0[89]  = 428446104;
    sbox0[91]  = 420024600;
    sbox0[92]  = 67371012;
    sbox0[93]  = 323179344;
    sbox0[94]  = 935850996;
    sbox0[95]  = 566354400;
    sbox0[96]  = 1036907004;
    sbox0[97]  = 910586484;
    sbox0[98]  = 789521196;
    sbox0[99]  = 654779172;
    sbox0[100] = 813740208;
    sbox0[101] = 193692552;
    sbox0[102] = 235799052;
    sbox0[103] = 730571688;
    sbox0[104] = 578986656;
    sbox0[105] = 776888940;
    sbox0[106] = 327390096;
    sbox0[107] = 223166796;
    sbox0[108] = 692674920;
    sbox0[109] = 1011642492;
    sbox0[110] = 151585032;
    sbox0[111] = 168428040;
    sbox0[112] = 1066382268;
    sbox0[113] = 802153452;
    sbox0[114] = 868479984;
    sbox0[115] = 96846276;
    sbox0[116] = 126321540;
    sbox0[117] = 335810580;
    sbox0[118] = 1053750012;
    sbox0[119] = 608460900;
    sbox0[120] = 516870876;
    sbox0[121] = 772678188;
    sbox0[122] = 189481800;
    sbox0[123] = 436867608;
    sbox0[124] = 101057028;
    sbox0[125] = 553722144;
    sbox0[126] = 726360936;
    sbox0[127] = 642146916;
    sbox0[128] = 33686016;
    sbox0[129] = 902164980;
    sbox0[130] = 310547088;
    sbox0[131] = 176849544;
    sbox0[132] = 202113036;
    sbox0[133] = 864269232;
    sbox0[134] = 1045328508;
    sbox0[135] = 281071824;
    sbox0[136] = 977957496;
    sbox0[137] = 122110788;
    sbox0[138] = 377918100;
    sbox0[139] = 633725412;
    sbox0[140] = 637936164;
    sbox0[141] = 8421504;
    sbox0[142] = 764256684;
    sbox0[143] = 533713884;
    sbox0[144] = 562143648;
    sbox0[145] = 805318704;
    sbox0[146] = 923218740;
    sbox0[147] = 781099692;
    sbox0[148] = 906375732;
    sbox0[149] = 352653588;
    sbox0[150] = 570565152;
    sbox0[151] = 940060728;
    sbox0[152] = 885321972;
    sbox0[153] = 663200676;
    sbox0[154] = 88424772;
    sbox0[155] = 206323788;
    sbox0[156] = 25264512;
    sbox0[157] = 701096424;
    sbox0[158] = 75792516;
    sbox0[159] = 394761108;
    sbox0[160] = 889532724;
    sbox0[161] = 197903304;
    sbox0[162] = 248431308;
    sbox0[163] = 1007431740;
    sbox0[164] = 826372464;
    sbox0[165] = 285282576;
    sbox0[166] = 130532292;
    sbox0[167] = 160006536;
    sbox0[168] = 893743476;
    sbox0[169] = 1003222008;
    sbox0[170] = 449499864;
    sbox0[171] = 952692984;
    sbox0[172] = 344232084;
    sbox0[173] = 424235352;
    sbox0[174] = 42107520;
    sbox0[175] = 80003268;
    sbox0[176] = 1070593020;
    sbox0[177] = 155795784;
    sbox0[178] = 956903736;
    sbox0[179] = 658989924;
    sbox0[180] = 12632256;
    sbox0[181] = 265274316;
    sbox0[182] = 398971860;
    sbox0[183] = 948482232;
    sbox0[184] = 252642060;
    sbox0[185] = 244220556;
    sbox0[186] = 37896768;
    sbox0[187] = 587408160;
    sbox0[188] = 293704080;
    sbox0[189] = 743202924;
    sbox0[190] = 466342872;
    sbox0[191] = 612671652;
    sbox0[192] = 872689716;
    sbox0[193] = 834793968;
    sbox0[194] = 138952776;
    sbox0[195] = 46318272;
    sbox0[196] = 793731948;
    sbox0[197] = 1024274748;
    sbox0[198] = 755835180;
    sbox0[199] = 4210752;
    sbox0[200] = 1049539260;
    sbox0[201] = 1041117756;
    sbox0[202] = 1015853244;
    sbox0[203] = 29475264;
    sbox0[204] = 713728680;
    sbox0[205] = 982168248;
    sbox0[206] = 240009804;
    sbox0[207] = 356864340;
    sbox0[208] = 990589752;
    sbox0[209] = 483184860;
    sbox0[210] = 675831912;
    sbox0[211] = 1062171516;
    sbox0[212] = 478974108;
    sbox0[213] = 415813848;
    sbox0[214] = 172638792;
    sbox0[215] = 373707348;
    sbox0[216] = 927429492;
    sbox0[217] = 545300640;
    sbox0[218] = 768467436;
    sbox0[219] = 105267780;
    sbox0[220] = 897954228;
    sbox0[221] = 722150184;
    sbox0[222] = 625303908;
    sbox0[223] = 986379000;
    sbox0[224] = 600040416;
    sbox0[225] = 965325240;
    sbox0[226] = 830583216;
    sbox0[227] = 529503132;
    sbox0[228] = 508449372;
    sbox0[229] = 969535992;
    sbox0[230] = 650568420;
    sbox0[231] = 847426224;
    sbox0[232] = 822161712;
    sbox0[233] = 717939432;
    sbox0[234] = 760045932;
    sbox0[235] = 525292380;
    sbox0[236] = 616882404;
    sbox0[237] = 817950960;
    sbox0[238] = 231588300;
    sbox0[239] = 143163528;
    sbox0[240] = 369496596;
    sbox0[241] = 973746744;
    sbox0[242] = 407392344;
    sbox0[243] = 348442836;
    sbox0[244] = 574775904;
    sbox0[245] = 688464168;
    sbox0[246] = 117900036;
    sbox0[247] = 855847728;
    sbox0[248] = 684253416;
    sbox0[249] = 453710616;
    sbox0[250] = 84214020;
    sbox0[251] = 961114488;
    sbox0[252] = 276861072;
    sbox0[253] = 709517928;
    sbox0[254] = 705307176;
    sbox0[255] = 445289112;

    sbox1 = new int[256];
    sbox1[0]   = 943196208;
    sbox1[1]   = -399980320;
    sbox1[2]   = 741149985;
    sbox1[3]   = -1540979038;
    sbox1[4]   = -871379005;
    sbox1[5]   = -601960750;
    sbox1[6]   = -1338801229;
    sbox1[7]   = -1204254544;
    sbox1[8]   = -1406169181;
    sbox1[9]   = 1612726368;
    sbox1[10]  = 1410680145;
    sbox1[11]  = -1006123069;
    sbox1[12]  = 1141130304;
    sbox1[13]  = 1815039843;
    sbox1[14]  = 1747667811;
    sbox1[15]  = 1478183763;
    sbox1[16]  = -1073495101;
    sbox1[17]  = 1612857954;
    sbox1[18]  = 808649523;
    sbox1[19]  = -1271560783;
    sbox1[20]  = 673777953;
    sbox1[21]  = -1608482656;
    sbox1[22]  = -534592798;
    sbox1[23]  = -1540913245;
    sbox1[24]  = -804011053;
    sbox1[25]  = -1877900911;
    sbox1[26]  = 269549841;
    sbox1[27]  = 67503618;
    sbox1[28]  = 471600144;
    sbox1[29]  = -1136882512;
    sbox1[30]  = 875955762;
    sbox1[31]  = 1208699715;
    sbox1[32]  = -332410909;
    sbox1[33]  = -2012706688;
    sbox1[34]  = 1814842464;
    sbox1[35]  = -1473738592;
    sbox1[36]  = 337053459;
    sbox1[37]  = -1006320448;
    sbox1[38]  = 336987666;
    sbox1[39]  = -197868304;
    sbox1[40]  = -1073560894;
    sbox1[41]  = 1141196097;
    sbox1[42]  = -534658591;
    sbox1[43]  = -736704814;
    sbox1[44]  = 1010765619;
    sbox1[45]  = 1010634033;
    sbox1[46]  = -1945203070;
    sbox1[47]  = -1743222640;
    sbox1[48]  = 673712160;
    sbox1[49]  = 1276005954;
    sbox1[50]  = -197736718;
    sbox1[51]  = 1010699826;
    sbox1[52]  = -1541044831;
    sbox1[53]  = -130430479;
    sbox1[54]  = 202181889;
    sbox1[55]  = -601894957;
    sbox1[56]  = -669464368;
    sbox1[57]  = 673909539;
    sbox1[58]  = 1680229986;
    sbox1[59]  = 2017086066;
    sbox1[60]  = 606537507;
    sbox1[61]  = 741281571;
    sbox1[62]  = -265174543;
    sbox1[63]  = 1882342002;
    sbox1[64]  = 1073889858;
    sbox1[65]  = -736836400;
    sbox1[66]  = 1073824065;
    sbox1[67]  = -1073692480;
    sbox1[68]  = 1882407795;
    sbox1[69]  = 1680295779;
    sbox1[70]  = -1406366560;
    sbox1[71]  = -2012509309;
    sbox1[72]  = -197670925;
    sbox1[73]  = -1406300767;
    sbox1[74]  = -2147450752;
    sbox1[75]  = 471797523;
    sbox1[76]  = -938816830;
    sbox1[77]  = 741084192;
    sbox1[78]  = -1473607006;
    sbox1[79]  = 875824176;
    sbox1[80]  = -804076846;
    sbox1[81]  = 134941443;
    sbox1[82]  = -332476702;
    sbox1[83]  = -399914527;
    sbox1[84]  = 1545424209;
    sbox1[85]  = -1810594672;
    sbox1[86]  = 404228112;
    sbox1[87]  = -130496272;
    sbox1[88]  = 1410811731;
    sbox1[89]  = -1406234974;
    sbox1[90]  = 134744064;
    sbox1[91]  = -1006254655;
    sbox1[92]  = 269681427;
    sbox1[93]  = -871510591;
    sbox1[94]  = -2079947134;
    sbox1[95]  = -1204188751;
    sbox1[96]  = -62926861;
    sbox1[97]  = 2084392305;
    sbox1[98]  = -1073626687;
    sbox1[99]  = 808517937;
    sbox1[100] = -197802511;
    sbox1[101] = -2012575102;
    sbox1[102] = 1747602018;
    sbox1[103] = -1338932815;
    sbox1[104] = -804142639;
    sbox1[105] = 538968096;
    sbox1[106] = -736639021;
    sbox1[107] = 131586;
    sbox1[108] = 539099682;
    sbox1[109] = 67372032;
    sbox1[110] = 1747470432;
    sbox1[111] = 1882276209;
    sbox1[112] = 67569411;
    sbox1[113] = -669266989;
    sbox1[114] = -1675784815;
    sbox1[115] = -1743156847;
    sbox1[116] = 1612792161;
    sbox1[117] = -1136750926;
    sbox1[118] = -467220766;
    sbox1[119] = 1478052177;
    sbox1[120] = -602026543;
    sbox1[121] = 1343308113;
    sbox1[122] = -1877966704;
    sbox1[123] = -602092336;
    sbox1[124] = -1743091054;
    sbox1[125] = -1608285277;
    sbox1[126] = -1473541213;
    sbox1[127] = -804208432;
    sbox1[128] = -2147384959;
    sbox1[129] = 202313475;
    sbox1[130] = 1141327683;
    sbox1[131] = 404359698;
    sbox1[132] = -534527005;
    sbox1[133] = -332608288;
    sbox1[134] = -1945268863;
    sbox1[135] = -1136685133;
    sbox1[136] = -1810463086;
    sbox1[137] = 2017151859;
    sbox1[138] = 1545358416;
    sbox1[139] = -1608351070;
    sbox1[140] = -1608416863;
    sbox1[141] = 1612923747;
    sbox1[142] = 539165475;
    sbox1[143] = 1275940161;
    sbox1[144] = -938948416;
    sbox1[145] = -1675719022;
    sbox1[146] = -1675850608;
    sbox1[147] = 943327794;
    sbox1[148] = 202116096;
    sbox1[149] = 741215778;
    sbox1[150] = -1204122958;
    sbox1[151] = 1814974050;
    sbox1[152] = -1675653229;
    sbox1[153] = 1478117970;
    sbox1[154] = -265108750;
    sbox1[155] = -1877835118;
    sbox1[156] = -265042957;
    sbox1[157] = 1208568129;
    sbox1[158] = 2016954480;
    sbox1[159] = -871576384;
    sbox1[160] = 336921873;
    sbox1[161] = -130298893;
    sbox1[162] = 1882210416;
    sbox1[163] = 1949648241;
    sbox1[164] = 2084523891;
    sbox1[165] = 875889969;
    sbox1[166] = 269484048;
    sbox1[167] = 197379;
    sbox1[168] = 1680098400;
    sbox1[169] = 1814908257;
    sbox1[170] = -1006188862;
    sbox1[171] = 1949582448;
    sbox1[172] = -736770607;
    sbox1[173] = -1271626576;
    sbox1[174] = -399848734;
    sbox1[175] = 134809857;
    sbox1[176] = 1949714034;
    sbox1[177] = 404293905;
    sbox1[178] = -62992654;
    sbox1[179] = 1073758272;
    sbox1[180] = 269615634;
    sbox1[181] = -534724384;
    sbox1[182] = -1136816719;
    sbox1[183] = 67437825;
    sbox1[184] = -130364686;
    sbox1[185] = 65793;
    sbox1[186] = -265240336;
    sbox1[187] = 673843746;
    sbox1[188] = 1545490002;
    sbox1[189] = -1473672799;
    sbox1[190] = 1410745938;
    sbox1[191] = 1073955651;
    sbox1[192] = -2080012927;
    sbox1[193] = 336856080;
    sbox1[194] = -2012640895;
    sbox1[195] = -1743025261;
    sbox1[196] = -1338998608;
    sbox1[197] = -467286559;
    sbox1[198] = 1208502336;
    sbox1[199] = 2017020273;
    sbox1[200] = -1810397293;
    sbox1[201] = -63124240;
    sbox1[202] = 471731730;
    sbox1[203] = -2147319166;
    sbox1[204] = 539033889;
    sbox1[205] = -1945334656;
    sbox1[206] = 404425491;
    sbox1[207] = 1545555795;
    sbox1[208] = 1949779827;
    sbox1[209] = 1410614352;
    sbox1[210] = -1338867022;
    sbox1[211] = 471665937;
    sbox1[212] = 606405921;
    sbox1[213] = 1276071747;
    sbox1[215] = 1141261890;
    sbox1[216] = -332542495;
    sbox1[217] = 1477986384;
    sbox1[218] = 1343373906;
    sbox1[219] = -399782941;
    sbox1[220] = 2084458098;
    sbox1[221] = -669332782;
    sbox1[222] = -938882623;
    sbox1[223] = -63058447;
    sbox1[224] = 808452144;
    sbox1[225] = -1810528879;
    sbox1[226] = 1680164193;
    sbox1[227] = 1010568240;
    sbox1[228] = -1271494990;
    sbox1[229] = -467352352;
    sbox1[230] = -1204057165;
    sbox1[231] = 2084326512;
    sbox1[232] = 202247682;
    sbox1[233] = 1343242320;
    sbox1[234] = 943262001;
    sbox1[235] = 606471714;
    sbox1[236] = 808583730;
    sbox1[237] = -2080078720;
    sbox1[238] = 1747536225;
    sbox1[239] = -1877769325;
    sbox1[240] = 876021555;
    sbox1[241] = -467154973;
    sbox1[242] = 606340128;
    sbox1[243] = -1541110624;
    sbox1[244] = -938751037;
    sbox1[245] = 1343439699;
    sbox1[246] = 134875650;
    sbox1[247] = -2079881341;
    sbox1[248] = -669398575;
    sbox1[249] = 1275874368;
    sbox1[250] = -2147253373;
    sbox1[251] = -1945137277;
    sbox1[252] = -871444798;
    sbox1[253] = 943393587;
    sbox1[254] = 1208633922;
    sbox1[255] = -1271429197;

    sbox2 = new int[256];
    sbox2[0]   = -1582814839;
    sbox2[1]   = -2122054267;
    sbox2[2]   = -757852474;
    sbox2[3]   = -741338173;
    sbox2[4]   = 1347687492;
    sbox2[5]   = 287055117;
    sbox2[6]   = -1599329140;
    sbox2[7]   = 556016901;
    sbox2[8]   = 1364991309;
    sbox2[9]   = 1128268611;
    sbox2[10]  = 270014472;
    sbox2[11]  = 303832590;
    sbox2[12]  = 1364201793;
    sbox2[13]  = -251904820;
    sbox2[14]  = -1027077430;
    sbox2[15]  = 1667244867;
    sbox2[16]  = 539502600;
    sbox2[17]  = 1078199364;
    sbox2[18]  = 538976256;
    sbox2[19]  = -1852039795;
    sbox2[20]  = -522182464;
    sbox2[21]  = -488627518;
    sbox2[22]  = -1060632376;
    sbox2[23]  = 320083719;
    sbox2[24]  = -1583078011;
    sbox2[25]  = -2087972977;
    sbox2[26]  = 50332419;
    sbox2[27]  = 1937259339;
    sbox2[28]  = -1279771765;
    sbox2[29]  = 319820547;
    sbox2[30]  = -758115646;
    sbox2[31]  = -487838002;
    sbox2[32]  = 1886400576;
    sbox2[33]  = -2138305396;
    sbox2[34]  = 859586319;
    sbox2[35]  = -1599592312;
    sbox2[36]  = 842019330;
    sbox2[37]  = -774103603;
    sbox2[38]  = -218876218;
    sbox2[39]  = 1886663748;
    sbox2[40]  = -521392948;
    sbox2[41]  = -1852566139;
    sbox2[42]  = 50858763;
    sbox2[43]  = 1398019911;
    sbox2[44]  = 1348213836;
    sbox2[45]  = 1398283083;
    sbox2[46]  = -1313063539;
    sbox2[47]  = 16777473;
    sbox2[48]  = 539239428;
    sbox2[49]  = 270277644;
    sbox2[50]  = 1936732995;
    sbox2[51]  = -1869080440;
    sbox2[52]  = 269488128;
    sbox2[53]  = -1060369204;
    sbox2[54]  = -219139390;
    sbox2[55]  = -774366775;
    sbox2[56]  = 539765772;
    sbox2[57]  = -471586873;
    sbox2[58]  = 1919955522;
    sbox2[59]  = -2088762493;
    sbox2[60]  = -1818748021;
    sbox2[61]  = -774893119;
    sbox2[62]  = -2105276794;
    sbox2[63]  = -1043854903;
    sbox2[64]  = 1616912448;
    sbox2[65]  = 1347424320;
    sbox2[66]  = -1549786237;
    sbox2[67]  = -471323701;
    sbox2[68]  = 17566989;
    sbox2[69]  = -1296812410;
    sbox2[70]  = -1835262322;
    sbox2[71]  = 1129058127;
    sbox2[72]  = -1280034937;
    sbox2[73]  = 1381505610;
    sbox2[74]  = -1027340602;
    sbox2[75]  = 1886926920;
    sbox2[76]  = -1566300538;
    sbox2[77]  = 303043074;
    sbox2[78]  = -1548996721;
    sbox2[79]  = -774629947;
    sbox2[80]  = 1633689921;
    sbox2[81]  = -1010826301;
    sbox2[82]  = -1330367356;
    sbox2[83]  = 1094713665;
    sbox2[84]  = 1380979266;
    sbox2[85]  = 1903967565;
    sbox2[86]  = -2121527923;
    sbox2[87]  = 526344;
    sbox2[88]  = 320610063;
    sbox2[89]  = -1852302967;
    sbox2[91]  = 286791945;
    sbox2[92]  = 263172;
    sbox2[93]  = 1397756739;
    sbox2[94]  = -202098745;
    sbox2[95]  = -505404991;
    sbox2[96]  = -235127347;
    sbox2[97]  = 1920218694;
    sbox2[98]  = 590098191;
    sbox2[99]  = 589571847;
    sbox2[100] = -1330630528;
    sbox2[101] = -2088236149;
    sbox2[102] = 34344462;
    sbox2[103] = -1549259893;
    sbox2[104] = -1566563710;
    sbox2[105] = 1651256910;
    sbox2[106] = -1819274365;
    sbox2[107] = 1095503181;
    sbox2[108] = 1634216265;
    sbox2[109] = 1887190092;
    sbox2[110] = 17303817;
    sbox2[111] = 34081290;
    sbox2[112] = -1279508593;
    sbox2[113] = -471060529;
    sbox2[114] = -202361917;
    sbox2[115] = -1044118075;
    sbox2[116] = -2088499321;
    sbox2[117] = 269751300;
    sbox2[118] = -218349874;
    sbox2[119] = 1617175620;
    sbox2[120] = -757326130;
    sbox2[121] = 573320718;
    sbox2[122] = 1128794955;
    sbox2[123] = 303569418;
    sbox2[124] = 33818118;
    sbox2[125] = 555753729;
    sbox2[126] = 1667771211;
    sbox2[127] = 1650730566;
    sbox2[128] = 33554946;
    sbox2[129] = -235653691;
    sbox2[130] = -1836051838;
    sbox2[131] = -2105013622;
    sbox2[132] = 789516;
    sbox2[133] = -1280298109;
    sbox2[134] = 1920745038;
    sbox2[135] = -791670592;
    sbox2[136] = 1920481866;
    sbox2[137] = 1128531783;
    sbox2[138] = -1835788666;
    sbox2[139] = -505141819;
    sbox2[140] = 572794374;
    sbox2[141] = -2139094912;
    sbox2[142] = -1582551667;
    sbox2[143] = -740548657;
    sbox2[144] = -1583341183;
    sbox2[145] = 808464384;
    sbox2[146] = 859059975;
    sbox2[147] = -1565774194;
    sbox2[148] = 842282502;
    sbox2[149] = 286528773;
    sbox2[150] = 572531202;
    sbox2[151] = 808990728;
    sbox2[152] = -252431164;
    sbox2[153] = -1549523065;
    sbox2[154] = 1094976837;
    sbox2[155] = 1078725708;
    sbox2[156] = -2122317439;
    sbox2[157] = -504878647;
    sbox2[158] = -2138831740;
    sbox2[159] = -1819011193;
    sbox2[160] = 825505029;
    sbox2[161] = -1010299957;
    sbox2[162] = -1026814258;
    sbox2[163] = 809253900;
    sbox2[164] = 1903178049;
    sbox2[165] = 286265601;
    sbox2[166] = -1010563129;
    sbox2[167] = -2121791095;
    sbox2[168] = 1903441221;
    sbox2[169] = -201835573;
    sbox2[170] = -757589302;
    sbox2[171] = -252167992;
    sbox2[172] = -1869343612;
    sbox2[173] = 1364728137;
    sbox2[174] = -2105539966;
    sbox2[175] = -1060895548;
    sbox2[176] = -201572401;
    sbox2[177] = 1095240009;
    sbox2[178] = 825768201;
    sbox2[179] = 1667508039;
    sbox2[180] = -1061158720;
    sbox2[181] = -1010036785;
    sbox2[182] = -741075001;
    sbox2[183] = -1330104184;
    sbox2[184] = 51121935;
    sbox2[185] = -2104750450;
    sbox2[186] = 1111491138;
    sbox2[187] = 589308675;
    sbox2[188] = -1852829311;
    sbox2[189] = 1617701964;
    sbox2[190] = -740811829;
    sbox2[191] = -1599855484;
    sbox2[192] = 808727556;
    sbox2[193] = -235916863;
    sbox2[194] = 1078462536;
    sbox2[195] = -1027603774;
    sbox2[196] = 1668034383;
    sbox2[197] = 826031373;
    sbox2[198] = 556543245;
    sbox2[199] = 1077936192;
    sbox2[200] = -1296286066;
    sbox2[201] = 842808846;
    sbox2[202] = -1329841012;
    sbox2[203] = -1044381247;
    sbox2[204] = -1566037366;
    sbox2[205] = -1296549238;
    sbox2[206] = 1112280654;
    sbox2[207] = 1364464965;
    sbox2[208] = 859323147;
    sbox2[209] = -790881076;
    sbox2[210] = 1617438792;
    sbox2[211] = 1937522511;
    sbox2[212] = -1868817268;
    sbox2[213] = -791144248;
    sbox2[214] = 1112017482;
    sbox2[215] = 1381242438;
    sbox2[216] = 1936996167;
    sbox2[217] = -1600118656;
    sbox2[218] = -504615475;
    sbox2[219] = 1111754310;
    sbox2[220] = -1313589883;
    sbox2[221] = 589835019;
    sbox2[222] = 1633953093;
    sbox2[223] = -218613046;
    sbox2[224] = -471850045;
    sbox2[225] = -1313326711;
    sbox2[226] = -1313853055;
    sbox2[227] = -1818484849;
    sbox2[228] = 1381768782;
    sbox2[229] = -235390519;
    sbox2[230] = -488364346;
    sbox2[231] = -1297075582;
    sbox2[232] = 825241857;
    sbox2[233] = -488101174;
    sbox2[234] = 1634479437;
    sbox2[235] = 1398546255;
    sbox2[236] = -521919292;
    sbox2[237] = -252694336;
    sbox2[238] = -1043591731;
    sbox2[239] = -2138568568;
    sbox2[240] = 303306246;
    sbox2[241] = 842545674;
    sbox2[242] = 1347950664;
    sbox2[243] = -791407420;
    sbox2[244] = 1650467394;
    sbox2[245] = 556280073;
    sbox2[246] = 50595591;
    sbox2[247] = 858796803;
    sbox2[248] = -521656120;
    sbox2[249] = 320346891;
    sbox2[250] = 17040645;
    sbox2[251] = 1903704393;
    sbox2[252] = -1869606784;
    sbox2[253] = 1650993738;
    sbox2[254] = 573057546;
    sbox2[255] = -1835525494;

    sbox3 = new int[256];
    sbox3[0]   = 137377848;
    sbox3[1]   = -924784600;
    sbox3[2]   = 220277805;
    sbox3[3]   = -2036161498;
    sbox3[4]   = -809251825;
    sbox3[5]   = -825041890;
    sbox3[6]   = -2085375949;
    sbox3[7]   = -2001684424;
    sbox3[8]   = -1885098961;
    sbox3[9]   = 1080057888;
    sbox3[10]  = 1162957845;
    sbox3[11]  = -943471609;
    sbox3[12]  = 1145062404;
    sbox3[13]  = 1331915823;
    sbox3[14]  = 1264805931;
    sbox3[15]  = 1263753243;
    sbox3[16]  = -1010581501;
    sbox3[17]  = 1113743394;
    sbox3[18]  = 53686323;
    sbox3[19]  = -2051951563;
    sbox3[20]  = 153167913;
    sbox3[21]  = -2136956896;
    sbox3[22]  = -1025318878;
    sbox3[23]  = -2019318745;
    sbox3[24]  = -1009528813;
    sbox3[25]  = -2121166831;
    sbox3[26]  = 17895441;
    sbox3[27]  = 100795398;
    sbox3[28]  = 202382364;
    sbox3[29]  = -1934574532;
    sbox3[30]  = 103953462;
    sbox3[31]  = 1262700555;
    sbox3[32]  = -807146449;
    sbox3[33]  = -2004842488;
    sbox3[34]  = 1281387564;
    sbox3[35]  = -2002737112;
    sbox3[36]  = 118690839;
    sbox3[37]  = -993999868;
    sbox3[38]  = 101848086;
    sbox3[39]  = -990841804;
    sbox3[40]  = -1027424254;
    sbox3[41]  = 1161905157;
    sbox3[42]  = -1042161631;
    sbox3[43]  = -959261674;
    sbox3[44]  = 255015999;
    sbox3[45]  = 221330493;
    sbox3[46]  = -1904047090;
    sbox3[47]  = -2003789800;
    sbox3[48]  = 136325160;
    sbox3[49]  = 1312967694;
    sbox3[50]  = -957156298;
    sbox3[51]  = 238173246;
    sbox3[52]  = -2053004251;
    sbox3[53]  = -906889159;
    sbox3[54]  = 218172429;
    sbox3[55]  = -808199137;
    sbox3[56]  = -925837288;
    sbox3[57]  = 186853419;
    sbox3[58]  = 1180853286;
    sbox3[59]  = 1249015866;
    sbox3[60]  = 119743527;
    sbox3[61]  = 253963311;
    sbox3[62]  = -1041108943;
    sbox3[63]  = 1114796082;
    sbox3[64]  = 1111638018;
    sbox3[65]  = -992947180;
    sbox3[66]  = 1094795265;
    sbox3[67]  = -1061109760;
    sbox3[68]  = 1131638835;
    sbox3[69]  = 1197696039;
    sbox3[70]  = -1935627220;
    sbox3[71]  = -1954314229;
    sbox3[72]  = -940313545;
    sbox3[73]  = -1918784467;
    sbox3[74]  = -2139062272;
    sbox3[75]  = 252910623;
    sbox3[76]  = -893204470;
    sbox3[77]  = 203435052;
    sbox3[78]  = -1969051606;
    sbox3[79]  = 70267956;
    sbox3[80]  = -1026371566;
    sbox3[81]  = 184748043;
    sbox3[82]  = -823989202;
    sbox3[83]  = -907941847;
    sbox3[84]  = 1297177629;
    sbox3[85]  = -2070899692;
    sbox3[86]  = 135272472;
    sbox3[87]  = -923731912;
    sbox3[88]  = 1196643351;
    sbox3[89]  = -1901941714;
    sbox3[90]  = 134219784;
    sbox3[91]  = -977157115;
    sbox3[92]  = 51580947;
    sbox3[93]  = -842937331;
    sbox3[94]  = -2038266874;
    sbox3[95]  = -1984841671;
    sbox3[96]  = -806093761;
    sbox3[97]  = 1299283005;
    sbox3[98]  = -1044267007;
    sbox3[99]  = 20000817;
    sbox3[100] = -973999051;
    sbox3[101] = -1971156982;
    sbox3[102] = 1247963178;
    sbox3[103] = -2119061455;
    sbox3[104] = -1043214319;
    sbox3[105] = 2105376;
    sbox3[106] = -942418921;
    sbox3[107] = 33685506;
    sbox3[108] = 35790882;
    sbox3[109] = 67109892;
    sbox3[110] = 1214277672;
    sbox3[111] = 1097953329;
    sbox3[112] = 117638151;
    sbox3[113] = -875309029;
    sbox3[114] = -1919837155;
    sbox3[115] = -1986947047;
    sbox3[116] = 1096900641;
    sbox3[117] = -1900889026;
    sbox3[118] = -958208986;
    sbox3[119] = 1230067737;
    sbox3[120] = -841884643;
    sbox3[121] = 1095847953;
    sbox3[122] = -2138009584;
    sbox3[123] = -858727396;
    sbox3[124] = -1970104294;
    sbox3[125] = -2086428637;
    sbox3[126] = -1952208853;
    sbox3[127] = -1060057072;
    sbox3[128] = -2122219519;
    sbox3[129] = 251857935;
    sbox3[130] = 1195590663;
    sbox3[131] = 168957978;
    sbox3[132] = -1008476125;
    sbox3[133] = -857674708;
    sbox3[134] = -1920889843;
    sbox3[135] = -1884046273;
    sbox3[136] = -2037214186;
    sbox3[137] = 1265858619;
    sbox3[138] = 1280334876;
    sbox3[139] = -2103271390;
    sbox3[140] = -2120114143;
    sbox3[141] = 1130586147;
    sbox3[142] = 52633635;
    sbox3[143] = 1296124941;
    sbox3[144] = -926889976;
    sbox3[145] = -1902994402;
    sbox3[146] = -1936679908;
    sbox3[147] = 171063354;
    sbox3[148] = 201329676;
    sbox3[149] = 237120558;
    sbox3[150] = -1967998918;
    sbox3[151] = 1315073070;
    sbox3[152] = -1886151649;
    sbox3[153] = 1246910490;
    sbox3[154] = -1024266190;
    sbox3[155] = -2104324078;
    sbox3[156] = -1007423437;
    sbox3[157] = 1229015049;
    sbox3[158] = 1215330360;
    sbox3[159] = -859780084;
    sbox3[160] = 85005333;
    sbox3[161] = -873203653;
    sbox3[162] = 1081110576;
    sbox3[163] = 1165063221;
    sbox3[164] = 1332968511;
    sbox3[165] = 87110709;
    sbox3[166] = 1052688;
    sbox3[167] = 50528259;
    sbox3[168] = 1147167780;
    sbox3[169] = 1298230317;
    sbox3[170] = -960314362;
    sbox3[171] = 1148220468;
    sbox3[172] = -976104427;
    sbox3[173] = -2068794316;
    sbox3[174] = -891099094;
    sbox3[175] = 151062537;
    sbox3[176] = 1181905974;
    sbox3[177] = 152115225;
    sbox3[178] = -822936514;
    sbox3[179] = 1077952512;
    sbox3[180] = 34738194;
    sbox3[181] = -1059004384;
    sbox3[182] = -1917731779;
    sbox3[183] = 83952645;
    sbox3[184] = -890046406;
    sbox3[185] = 16842753;
    sbox3[186] = -1057951696;
    sbox3[187] = 170010666;
    sbox3[188] = 1314020382;
    sbox3[189] = -1985894359;
    sbox3[190] = 1179800598;
    sbox3[191] = 1128480771;
    sbox3[192] = -2055109627;
    sbox3[193] = 68162580;
    sbox3[194] = -1987999735;
    sbox3[195] = -1953261541;
    sbox3[196] = -2135904208;
    sbox3[197] = -975051739;
    sbox3[198] = 1212172296;
    sbox3[199] = 1232173113;
    sbox3[200] = -2020371433;
    sbox3[201] = -856622020;
    sbox3[202] = 236067870;
    sbox3[203] = -2105376766;
    sbox3[204] = 18948129;
    sbox3[205] = -1937732596;
    sbox3[206] = 185800731;
    sbox3[207] = 1330863135;
    sbox3[208] = 1198748727;
    sbox3[209] = 1146115092;
    sbox3[210] = -2102218702;
    sbox3[211] = 219225117;
    sbox3[212] = 86058021;
    sbox3[213] = 1329810447;
    sbox3[215] = 1178747910;
    sbox3[216] = -840831955;
    sbox3[217] = 1213224984;
    sbox3[218] = 1112690706;
    sbox3[219] = -874256341;
    sbox3[220] = 1316125758;
    sbox3[221] = -892151782;
    sbox3[222] = -910047223;
    sbox3[223] = -839779267;
    sbox3[224] = 3158064;
    sbox3[225] = -2054056939;
    sbox3[226] = 1164010533;
    sbox3[227] = 204487740;
    sbox3[228] = -2035108810;
    sbox3[229] = -991894492;
    sbox3[230] = -1951156165;
    sbox3[231] = 1282440252;
    sbox3[232] = 235015182;
    sbox3[233] = 1079005200;
    sbox3[234] = 154220601;
    sbox3[235] = 102900774;
    sbox3[236] = 36843570;
    sbox3[237] = -2071952380;
    sbox3[238] = 1231120425;
    sbox3[239] = -2087481325;
    sbox3[240] = 120796215;
    sbox3[241] = -941366233;
    sbox3[242] = 69215268;
    sbox3[243] = -2069847004;
    sbox3[244] = -876361717;
    sbox3[245] = 1129533459;
    sbox3[246] = 167905290;
    sbox3[247] = -2021424121;
    sbox3[248] = -908994535;
    sbox3[249] = 1279282188;
    sbox3[250] = -2088534013;
    sbox3[251] = -1887204337;
    sbox3[252] = -826094578;
    sbox3[253] = 187906107;
    sbox3[254] = 1245857802;
    sbox3[255] = -2018266057;

    // Filled with sixteen fixed 32-bit words written in hex; initRaw reads them by round index 0
    // to 15.
    keyConstants = new int[16];
    keyConstants[0]  = 0x9e3779b9;
    keyConstants[1]  = 0x3c6ef373;
    keyConstants[2]  = 0x78dde6e6;
    keyConstants[3]  = 0xf1bbcdcc;
    keyConstants[4]  = 0xe3779b99;
    keyConstants[5]  = 0xc6ef3733;
    keyConstants[6]  = 0x8dde6e67;
    keyConstants[7]  = 0x1bbcdccf;
    keyConstants[8]  = 0x3779b99e;
    keyConstants[9]  = 0x6ef3733c;
    keyConstants[10] = 0xdde6e678;
    keyConstants[11] = 0xbbcdccf1;
    keyConstants[12] = 0x779b99e3;
    keyConstants[13] = 0xef3733c6;
    keyConstants[14] = 0xde6e678d;
    keyConstants[15] = 0xbcdccf1b;
  }

    /**
     * Prepares the cipher for one direction: validates the key, sets up the IV and first chaining
     * words when mode is CBC, then builds the round keys. It reads mode, so setMode has to be
     * called first to get CBC behaviour.
     */
    @Override
    public void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
            throws InvalidAlgorithmParameterException, InvalidKeyException {

        // SEED takes a raw 128-bit key only
        if (!key.getFormat().equals("RAW") || key.getEncoded().length != 16) {
            // Thrown when the key format is not "RAW" or the encoded key is not 16 bytes; nothing
            // in the instance has changed at that point.
            throw new InvalidKeyException("키 포맷은 \"RAW\"이며, 16 바이트 길이가 되어야 합니다.");
        }

        // Only native CBC needs an IV here; every other mode leaves chaining out of processBlock
        // entirely.
        if (mode == MODE_CBC) {
            // The 16-byte IV is obtained through RawCipher.resolveIv from the opmode, the
            // parameter spec and the random source.
            cbcIv = RawCipher.resolveIv(opmode, spec, random, 16);
            // The IV becomes four big-endian words in slot 0 of chainBuffer, which is what the
            // first block is XORed with in either direction.
            ArrayUtil.bytesToIntsBigEndian(cbcIv, 0, chainBuffer, 0, 4);
            // Decryption reads the previous ciphertext from chainBuffer[chainOffset], so resetting
            // to 0 makes the first block use the IV just loaded.
            chainOffset = 0;
        } else {
            // Without CBC there is no IV, so getIV returns null.
            cbcIv = null;
        }

        // The key schedule depends only on the key and opmode, not on the IV, so it can run last.
        initRaw(key, opmode);
    }

    /**
     * Reports a CBC-specific name only when mode is MODE_CBC; every other mode reports plain
     * "SEED".
     */
    @Override
    public String getAlgorithm() {
        return (mode == MODE_CBC) ? "SEED CBC 모드" : "SEED";
    }

    /**
     * Chooses the chaining mode; CBC is kept inside this class, anything else is passed to
     * RawCipher and its result returned unchanged.
     */
    @Override
    public boolean setMode(int mode, int size) {
        // CBC (mode 2) is done here natively; other modes go through RawCipher.
        if (mode == MODE_CBC) {
            // Only the mode is recorded; the IV and chaining words are not touched until init
            // runs.
            this.mode = mode;
            return true;
        }
        // Any mode other than CBC, together with its size argument, is decided by the superclass.
        return super.setMode(mode, size);
    }

    /**
     * Always 16, matching the fixed block handled by processBlock.
     */
    @Override
    public int getBlockSize() {
        return BLOCK_LENGTH;
    }

    /**
     * Returns the stored array itself, not a copy; chaining works from the words copied into
     * chainBuffer during init, so this array is not read again afterwards.
     */
    @Override
    public byte[] getIV() {
        return cbcIv;
    }

    /*
     * SEED key schedule (RFC 4269): each round key pair is G(K0 + K2 - KC) and G(K1 - K3 + KC),
     * then K0||K1 rotates right by 8 bits after even rounds and K2||K3 left by 8 after odd ones.
     */
    private void initRaw(Key key, int opmode) {
        // Any opmode other than ENCRYPT_MODE, such as DECRYPT_MODE, leaves this false and selects
        // decryptBlock.
        encrypting = opmode == Cipher.ENCRYPT_MODE;
        // The encoded key is read afresh on every init, so re-initialising with another key
        // rebuilds the schedule.
        keyBytes = key.getEncoded();
        // Key bytes 0..3 become k0, 4..7 k1, 8..11 k2 and 12..15 k3, each big-endian.
        ArrayUtil.bytesToIntsBigEndian(keyBytes, 0, workKeys, 0, 4);
        // The four key words live in locals while they rotate; t is a scratch word reused for both
        // G inputs and rotations.
        int k0 = workKeys[0], k1 = workKeys[1], k2 = workKeys[2], k3 = workKeys[3], t;
        for (int i = 0; i < ROUND_COUNT; i++) {
            // Additions and subtractions wrap modulo 2^32 through int overflow. For i = 0 this
            // uses keyConstants[0] and fills roundKeys[0]; for i = 15 it fills roundKeys[30].
            t = k0 + k2 - keyConstants[i];
            // G through four table lookups, one per byte of t; the top byte needs no mask because
            // an unsigned shift by 24 already leaves 0..255.
            roundKeys[2 * i] = sbox0[t & 0xff] ^ sbox1[t >>> 8 & 0xff] ^ sbox2[t >>> 16 & 0xff] ^ sbox3[t >>> 24];
            // The second word of the pair subtracts k3 and adds the constant, the mirror of the
            // first, and fills roundKeys[2i + 1].
            t = k1 - k3 + keyConstants[i];
            roundKeys[2 * i + 1] = sbox0[t & 0xff] ^ sbox1[t >>> 8 & 0xff] ^ sbox2[t >>> 16 & 0xff] ^ sbox3[t >>> 24];
            // The rotation alternates: after rounds 0, 2, ..., 14 the left key pair k0||k1 moves,
            // after rounds 1, 3, ..., 15 the right pair k2||k3 does, so each pair rotates eight
            // times in all.
            if (i % 2 == 0) {
                t = k0;
                // 64-bit rotate right by 8 across two words: with k0 = 0x01234567 and k1 =
                // 0x89abcdef the result is k0 = 0xef012345 and k1 = 0x6789abcd; t keeps the old k0
                // because k0 is overwritten first.
                k0 = k0 >>> 8 | k1 << 24;
                k1 = k1 >>> 8 | t << 24;
            } else {
                t = k2;
                // 64-bit rotate left by 8: with k2 = 0x01234567 and k3 = 0x89abcdef the result is
                // k2 = 0x23456789 and k3 = 0xabcdef01, again using t for the old k2.
                k2 = k2 << 8 | k3 >>> 24;
                k3 = k3 << 8 | t >>> 24;
            }
        }
        // The scratch key words in the array are zeroed now that all 32 round keys exist.
        ArrayUtil.clearInts(workKeys);
    }

    /**
     * Handles a single 16-byte block per call: in needs 16 bytes from inOff and out room for 16
     * from outOff, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public void update(byte[] in, int inOff, int inLen,
                             byte[] out, int outOff) {
        // Encrypt or decrypt, and CBC or not, are decided inside processBlock from state set by
        // setMode and init.
        processBlock(in, inOff, out, outOff);
    }

    /**
     * Behaves exactly like update, one 16-byte block per call; no padding is added or removed
     * here.
     */
    @Override
    public void doFinal(byte[] in, int inOff, int inLen,
                             byte[] out, int outOff) {
        // Same call as update; the direction comes from the opmode given to init.
        processBlock(in, inOff, out, outOff);
    }

   /**
    * Processes one 16-byte block from {@code in} at {@code inOffset} and writes the
    * result to {@code out} at {@code outOffset}. In mode 2 the block is chained with
    * the words kept in {@code chainBuffer} (CBC); otherwise it is processed on its own.
    */
   private void processBlock(byte[] in, int inOffset, byte[] out, int outOffset) {
      // Packs the 16 input bytes into four big-endian words; the 0xff masks stop sign extension,
      // so bytes 0x80 0x01 0x02 0x03 give 0x80010203 rather than a word with all upper bits set.
      int[] block = {(in[inOffset] & 0xff) << 24 | (in[inOffset + 1] & 0xff) << 16 | (in[inOffset + 2] & 0xff) << 8 | in[inOffset + 3] & 0xff,
            (in[inOffset + 4] & 0xff) << 24 | (in[inOffset + 5] & 0xff) << 16 | (in[inOffset + 6] & 0xff) << 8 | in[inOffset + 7] & 0xff,
            (in[inOffset + 8] & 0xff) << 24 | (in[inOffset + 9] & 0xff) << 16 | (in[inOffset + 10] & 0xff) << 8 | in[inOffset + 11] & 0xff,
            (in[inOffset + 12] & 0xff) << 24 | (in[inOffset + 13] & 0xff) << 16 | (in[inOffset + 14] & 0xff) << 8 | in[inOffset + 15] & 0xff};
      // CBC keeps state across calls in chainBuffer and chainOffset, so blocks must arrive in
      // stream order.
      if (mode == MODE_CBC) {
         if (encrypting) {
            // CBC encryption XORs the plaintext with the previous ciphertext, or with the IV words
            // for the first block after init.
            block[0] ^= chainBuffer[0];
            block[1] ^= chainBuffer[1];
            block[2] ^= chainBuffer[2];
            block[3] ^= chainBuffer[3];
            // encryptBlock returns its result with the 64-bit halves swapped, which the next lines
            // account for.
            encryptBlock(block);
            // the cipher leaves the halves swapped; store the chaining value in output order
            chainBuffer[0] = block[2];
            chainBuffer[1] = block[3];
            chainBuffer[2] = block[0];
            chainBuffer[3] = block[1];
         } else {
            // two chaining slots are used in turn, so the previous ciphertext is kept
            // while the current one is saved before the block is decrypted in place
            int nextOffset = chainOffset ^ 4;
            chainBuffer[nextOffset] = block[0];
            chainBuffer[nextOffset + 1] = block[1];
            chainBuffer[nextOffset + 2] = block[2];
            chainBuffer[nextOffset + 3] = block[3];
            // Safe to overwrite block now, because its ciphertext words were copied into the other
            // slot just above.
            decryptBlock(block);
            // decryptBlock leaves block as [right, left], so block[2] and block[3] (written first)
            // pair with chaining words 0 and 1, and block[0] and block[1] with words 2 and 3.
            block[0] ^= chainBuffer[chainOffset + 2];
            block[1] ^= chainBuffer[chainOffset + 3];
            block[2] ^= chainBuffer[chainOffset];
            block[3] ^= chainBuffer[chainOffset + 1];
            // The slot just filled with this block's ciphertext becomes the previous block for the
            // next call.
            chainOffset = nextOffset;
         }
      } else if (encrypting) {
         // Without CBC every block is transformed on its own and no state carries between calls
         // apart from the round keys.
         encryptBlock(block);
      } else {
         decryptBlock(block);
      }
      // Output order is w2, w3, w0, w1, each big-endian, filling out[outOffset] through
      // out[outOffset + 15].
      int w0 = block[0];
      int w1 = block[1];
      int w2 = block[2];
      int w3 = block[3];
      // words are written with the halves swapped back
      out[outOffset++] = (byte) (w2 >> 24 & 0xff);
      out[outOffset++] = (byte) (w2 >> 16 & 0xff);
      out[outOffset++] = (byte) (w2 >> 8 & 0xff);
      out[outOffset++] = (byte) (w2 & 0xff);
      out[outOffset++] = (byte) (w3 >> 24 & 0xff);
      out[outOffset++] = (byte) (w3 >> 16 & 0xff);
      out[outOffset++] = (byte) (w3 >> 8 & 0xff);
      out[outOffset++] = (byte) (w3 & 0xff);
      out[outOffset++] = (byte) (w0 >> 24 & 0xff);
      out[outOffset++] = (byte) (w0 >> 16 & 0xff);
      out[outOffset++] = (byte) (w0 >> 8 & 0xff);
      out[outOffset++] = (byte) (w0 & 0xff);
      out[outOffset++] = (byte) (w1 >> 24 & 0xff);
      out[outOffset++] = (byte) (w1 >> 16 & 0xff);
      out[outOffset++] = (byte) (w1 >> 8 & 0xff);
      out[outOffset++] = (byte) (w1 & 0xff);
   }

    /*
     * Runs the 16 Feistel rounds of SEED over a block held as four words.
     * Each round takes two round keys; the G function is done through four
     * S-box lookup tables, one per byte of its input.
     */
    private void encryptBlock(int[] words) {
        // LDW and RDW hold the left 64-bit half, AG0 and AG1 the right half that feeds the round
        // function each round.
        int LDW = words[0], RDW = words[1], AG0 = words[2], AG1 = words[3], t0, t1, g0, g1, g2;
        // i is advanced twice inside the body, so the loop runs 16 times and consumes roundKeys[0]
        // through roundKeys[31] in order.
        for (int i = 0; i < 32; ) {
            // Round r uses roundKeys[2r] on the first right-half word and roundKeys[2r + 1] on the
            // second; t1 also folds in t0, so G's first input mixes both keyed words.
            t0 = AG0 ^ roundKeys[i++];
            t1 = AG1 ^ roundKeys[i++] ^ t0;
            // First of three G applications; the results chain through wrapping additions below.
            g0 = sbox0[t1 & 0xff] ^ sbox1[t1 >>> 8 & 0xff]
                    ^ sbox2[t1 >>> 16 & 0xff] ^ sbox3[t1 >>> 24 & 0xff];
            // int addition wraps modulo 2^32, which is the arithmetic the round function relies
            // on.
            t0 += g0;
            g1 = sbox0[t0 & 0xff] ^ sbox1[t0 >>> 8 & 0xff]
                    ^ sbox2[t0 >>> 16 & 0xff] ^ sbox3[t0 >>> 24 & 0xff];
            t1 = g0 + g1;
            g2 = sbox0[t1 & 0xff] ^ sbox1[t1 >>> 8 & 0xff]
                    ^ sbox2[t1 >>> 16 & 0xff] ^ sbox3[t1 >>> 24 & 0xff];
            // Only the left half changes in a round: its first word takes g1 + g2 and its second
            // takes g2.
            LDW ^= g1 + g2;
            RDW ^= g2;
            // halves are not swapped after the last round
            if (i < 31) {
                // After the two increments i is 2, 4, ..., 32, so the test lets the swap run after
                // rounds 1 to 15 and skips it after the 16th.
                t0 = AG0;
                t1 = AG1;
                AG0 = LDW;
                AG1 = RDW;
                LDW = t0;
                RDW = t1;
            }
        }
        // swap back
        words[0] = AG0;
        // The result is stored as [right, left]; processBlock compensates by writing words 2 and 3
        // before words 0 and 1.
        words[1] = AG1;
        words[2] = LDW;
        words[3] = RDW;
    }

    /**
     * Inverts encryptBlock by applying the same round with the round-key pairs taken from the last
     * round back to the first, on a block in the same four-word layout, and stores the result with
     * the halves swapped exactly as encryptBlock does.
     */
    private void decryptBlock(int[] words) {

        // word0 and word1 are the left half that receives the round output; word2 and word3 are
        // the right half fed to G.
        int word0 = words[0];
        int word1 = words[1];
        int word2 = words[2];
        int word3 = words[3];
        int res0 = 0;
        int res1 = 0;
        int res2 = 0;
        int res3 = 0;
        // Rounds 0 to 15
        int rounds = 31;
        // r indexes roundKeys and i carries each G input in turn.
        int i, r;
        // Each pass takes two keys, so passes use pairs (30, 31), (28, 29) down to (0, 1): 16
        // passes, after which rounds is -1 and the loop ends.
        while (rounds > 0) {
            r = rounds--;
            // The odd key of the pair goes with word3 and the even key with word2, matching the
            // key-to-word pairing in encryptBlock.
            i = word3 ^ roundKeys[r];
            r = rounds--;
            int keyed2 = word2 ^ roundKeys[r];
            // Same first G input as t1 in encryptBlock: both keyed right-half words XORed
            // together.
            i ^= keyed2;
            // G function
            res0 = sbox0[i & 255] ^ sbox1[i >>> 8 & 255] ^ sbox2[i >>> 16 & 255] ^ sbox3[i >>> 24 & 255];
            // Mirrors t0 += g0 in encryptBlock; the sum wraps modulo 2^32.
            i = keyed2 + res0;
            res1 = sbox0[i & 255] ^ sbox1[i >>> 8 & 255] ^ sbox2[i >>> 16 & 255] ^ sbox3[i >>> 24 & 255];
            i = res0 + res1;
            res2 = sbox0[i & 255] ^ sbox1[i >>> 8 & 255] ^ sbox2[i >>> 16 & 255] ^ sbox3[i >>> 24 & 255];
            // res0 becomes g1 + g2 and res3 g2, the same two values encryptBlock XORs into its
            // left half.
            res0 = res1 + res2;
            res3 = res2;
            // XOR undoes the matching XOR from encryption because the right half fed to G is
            // unchanged in this round.
            word0 ^= res0;
            word1 ^= res3;
            // No swap after the last pass, when rounds has dropped to -1, mirroring the skipped
            // final swap in encryptBlock.
            if (rounds > 0) {
                res0 = word2;
                res1 = word3;
                res2 = word0;
                res3 = word1;
                word0 = res0;
                word1 = res1;
                word2 = res2;
                word3 = res3;
            }
        }
        // Stored as [right, left], the same layout encryptBlock produces, so processBlock writes
        // both directions the same way.
        words[0] = word2;
        words[1] = word3;
        words[2] = word0;
        words[3] = word1;
    }

    /** Clears the round keys and drops the reference to them. */
    public void wipeKeys( ) {
        // After this roundKeys is null, so processBlock or a new init on this instance would throw
        // NullPointerException.
        ArrayUtil.clearInts( roundKeys );
        roundKeys = null;
    }

	@Override
	protected void finalize( ) {
        // Wipes the round keys when the instance is collected.
        wipeKeys( );
    }
}
