/*
 * Pairs an upper phrase and its numeric id with the drawable resource of the card that holds the
 * lower verse. The constructor stores the id and phrase, turning a null phrase into an empty
 * string, then calls findLowerId, which maps ids 0 to 99 to card_1 through card_100 and any other
 * id to 0. The fields have no setters, so getLowerId and isCorrectPhrase always answer from the
 * resource chosen at construction. isCorrectPhrase compares against that resource id, so a caller
 * must pass the drawable id of the picked card, not its grid position.
 */
package jp.privovel.poemcard;

/**
 * Poem Class that has information of poems
 *
 */
public class Poem {
	
	/** ID of upper phrase*/
	private int upperId;
	
	/** resource id of card that contains a second verse */
	private int lowerId;
	
	/** upper phrase */
	private String upperPhrase;
	
	/**
	 * コンストラクタ
	 */
	public Poem(int id, String poem) {
		// Any int is accepted here; findLowerId decides which card, if any, it maps to.
		this.upperId = id;
		this.upperPhrase = poem;
		// A null phrase becomes an empty string, so getUpperPhrase never returns null.
		if(this.upperPhrase == null) this.upperPhrase = new String();
		// Must run after upperId is assigned, since the switch reads it; called earlier it would
		// see the field default 0 and always pick card_1.
		findLowerId();
	}
	
	/**
	 * get IDs of upper phrase
	 * 
	 * @return id
	 */
	public int getUpperId() {
		// Returns the value given to the constructor, even one outside 0 to 99.
		return upperId;
	}
	
	/**
	 * gethe ID of card that contains a second verse
	 * 
	 * @return id
	 */
	public int getLowerId() {
		// A drawable resource id such as R.drawable.card_1 for upperId 0, or 0 when upperId had no
		// case.
		return this.lowerId;
	}
	
	/**
	 * get upper phrase
	 * 
	 * @return 上の句
	 */
	public String getUpperPhrase() {
		// Never null, because the constructor replaces null with an empty string.
		return this.upperPhrase;
	}
	
	/**
	 * judge result
	 * 
	 * @param id 判定ID
	 * @return 成否
	 */
	public boolean isCorrectPhrase(int id) {
		// Matches by value against the stored resource id; for a poem whose upperId had no case,
		// lowerId is 0, so passing 0 also returns true.
		return this.lowerId == id;
	}
	
	/**
	 * find the id of card that contains a second verse
	 */
	private void findLowerId() {
		// Each case maps upperId n to R.drawable.card_(n+1): upperId 0 gives card_1, upperId 26
		// gives card_27, upperId 99 gives card_100.
		switch (this.upperId) {
		// Case labels start at 0 while card names start at 1, so the card number is always one
		// more than the label.
		case 0:
			this.lowerId = R.drawable.card_1;
			// Each break stops fall-through; without it, case 0 would run on into case 1 and end
			// with card_2.
			break;
		case 1:
			this.lowerId = R.drawable.card_2;
			break;
        case 2:
            this.lowerId = R.drawable.card_3;
            break;
        case 3:
            this.lowerId = R.drawable.card_4;
            break;
        case 4:
            this.lowerId = R.drawable.card_5;
            break;
        case 5:
            this.lowerId = R.drawable.card_6;
            break;
        case 6:
            this.lowerId = R.drawable.card_7;
            break;
        case 7:
            this.lowerId = R.drawable.card_8;
            break;
        case 8:
            this.lowerId = R.drawable.card_9;
            break;
        case 9:
            this.lowerId = R.drawable.card_10;
            break;
        // The one-step offset holds into two digits as well: case 10 gives card_11, not card_10.
        case 10:
            this.lowerId = R.drawable.card_11;
            break;
        case 11:
            this.lowerId = R.drawable.card_12;
            break;
        case 12:
            this.lowerId = R.drawable.card_13;
            break;
        case 13:
            this.lowerId = R.drawable.card_14;
            break;
        case 14:
            this.lowerId = R.drawable.card_15;
            break;
        case 15:
            this.lowerId = R.drawable.card_16;
            break;
        case 16:
            this.lowerId = R.drawable.card_17;
            break;
        case 17:
            this.lowerId = R.drawable.card_18;
            break;
        case 18:
            this.lowerId = R.drawable.card_19;
            break;
        case 19:
            this.lowerId = R.drawable.card_20;
            break;
        case 20:
            this.lowerId = R.drawable.card_21;
            break;
        case 21:
            this.lowerId = R.drawable.card_22;
            break;
        case 22:
            this.lowerId = R.drawable.card_23;
            break;
        case 23:
            this.lowerId = R.drawable.card_24;
            break;
        case 24:
            this.lowerId = R.drawable.card_25;
            break;
        case 25:
            this.lowerId = R.drawable.card_26;
            break;
        // When a caller builds exactly 27 poems with ids 0 to 26, as GameMaster does from 27
        // phrases, this is the highest case reached.
        case 26:
            this.lowerId = R.drawable.card_27;
            break;
        // From here on the cases are reached only for upperId 27 or more, which needs more than 27
        // phrases from a caller such as GameMaster.
        case 27:
            this.lowerId = R.drawable.card_28;
            break;
        case 28:
            this.lowerId = R.drawable.card_29;
            break;
        case 29:
            this.lowerId = R.drawable.card_30;
            break;
        case 30:
            this.lowerId = R.drawable.card_31;
            break;
        case 31:
            this.lowerId = R.drawable.card_32;
            break;
        case 32:
            this.lowerId = R.drawable.card_33;
            break;
        case 33:
            this.lowerId = R.drawable.card_34;
            break;
        case 34:
            this.lowerId = R.drawable.card_35;
            break;
        case 35:
            this.lowerId = R.drawable.card_36;
            break;
        case 36:
            this.lowerId = R.drawable.card_37;
            break;
        case 37:
            this.lowerId = R.drawable.card_38;
            break;
        case 38:
            this.lowerId = R.drawable.card_39;
            break;
        case 39:
            this.lowerId = R.drawable.card_40;
            break;
        case 40:
            this.lowerId = R.drawable.card_41;
            break;
        case 41:
            this.lowerId = R.drawable.card_42;
            break;
        case 42:
            this.lowerId = R.drawable.card_43;
            break;
        case 43:
            this.lowerId = R.drawable.card_44;
            break;
        case 44:
            this.lowerId = R.drawable.card_45;
            break;
        case 45:
            this.lowerId = R.drawable.card_46;
            break;
        case 46:
            this.lowerId = R.drawable.card_47;
            break;
        case 47:
            this.lowerId = R.drawable.card_48;
            break;
        case 48:
            this.lowerId = R.drawable.card_49;
            break;
        // Case 49 gives card_50, halfway through the 100 mapped ids.
        case 49:
            this.lowerId = R.drawable.card_50;
            break;
        case 50:
            this.lowerId = R.drawable.card_51;
            break;
        case 51:
            this.lowerId = R.drawable.card_52;
            break;
        case 52:
            this.lowerId = R.drawable.card_53;
            break;
        case 53:
            this.lowerId = R.drawable.card_54;
            break;
        case 54:
            this.lowerId = R.drawable.card_55;
            break;
        case 55:
            this.lowerId = R.drawable.card_56;
            break;
        case 56:
            this.lowerId = R.drawable.card_57;
            break;
        case 57:
            this.lowerId = R.drawable.card_58;
            break;
        case 58:
            this.lowerId = R.drawable.card_59;
            break;
        case 59:
            this.lowerId = R.drawable.card_60;
            break;
        case 60:
            this.lowerId = R.drawable.card_61;
            break;
        case 61:
            this.lowerId = R.drawable.card_62;
            break;
        case 62:
            this.lowerId = R.drawable.card_63;
            break;
        case 63:
            this.lowerId = R.drawable.card_64;
            break;
        case 64:
            this.lowerId = R.drawable.card_65;
            break;
        case 65:
            this.lowerId = R.drawable.card_66;
            break;
        case 66:
            this.lowerId = R.drawable.card_67;
            break;
        case 67:
            this.lowerId = R.drawable.card_68;
            break;
        case 68:
            this.lowerId = R.drawable.card_69;
            break;
        case 69:
            this.lowerId = R.drawable.card_70;
            break;
        case 70:
            this.lowerId = R.drawable.card_71;
            break;
        case 71:
            this.lowerId = R.drawable.card_72;
            break;
        case 72:
            this.lowerId = R.drawable.card_73;
            break;
        case 73:
            this.lowerId = R.drawable.card_74;
            break;
        case 74:
            this.lowerId = R.drawable.card_75;
            break;
        case 75:
            this.lowerId = R.drawable.card_76;
            break;
        case 76:
            this.lowerId = R.drawable.card_77;
            break;
        case 77:
            this.lowerId = R.drawable.card_78;
            break;
        case 78:
            this.lowerId = R.drawable.card_79;
            break;
        case 79:
            this.lowerId = R.drawable.card_80;
            break;
        case 80:
            this.lowerId = R.drawable.card_81;
            break;
        case 81:
            this.lowerId = R.drawable.card_82;
            break;
        case 82:
            this.lowerId = R.drawable.card_83;
            break;
        case 83:
            this.lowerId = R.drawable.card_84;
            break;
        case 84:
            this.lowerId = R.drawable.card_85;
            break;
        case 85:
            this.lowerId = R.drawable.card_86;
            break;
        case 86:
            this.lowerId = R.drawable.card_87;
            break;
        case 87:
            this.lowerId = R.drawable.card_88;
            break;
        case 88:
            this.lowerId = R.drawable.card_89;
            break;
        case 89:
            this.lowerId = R.drawable.card_90;
            break;
        case 90:
            this.lowerId = R.drawable.card_91;
            break;
        case 91:
            this.lowerId = R.drawable.card_92;
            break;
        case 92:
            this.lowerId = R.drawable.card_93;
            break;
        case 93:
            this.lowerId = R.drawable.card_94;
            break;
        case 94:
            this.lowerId = R.drawable.card_95;
            break;
        case 95:
            this.lowerId = R.drawable.card_96;
            break;
        case 96:
            this.lowerId = R.drawable.card_97;
            break;
        case 97:
            this.lowerId = R.drawable.card_98;
            break;
        case 98:
            this.lowerId = R.drawable.card_99;
            break;
        // The last mapped id: 99 gives card_100, so exactly 100 ids, 0 to 99, have cards.
        case 99:
            this.lowerId = R.drawable.card_100;
            // Without this break, case 99 would fall into default and reset lowerId to 0.
            break;
			
		// Any id below 0 or above 99 lands here, for example upperId 100 or -1.
		default:
			// 0 stands for no card, and getLowerId returns it unchanged.
			this.lowerId = 0;
			break;
		}
	}
}
