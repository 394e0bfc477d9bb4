/*
 * Models an equipment item as a Goods record with its own array sizes and column indices.
 * Equipping places the item in the figure's first equipment slot. Unequipping removes the buffs
 * tied to the item's id and then asks the figure to refresh its equipment and buffs. renewFigure
 * recomputes a figure's attack, defence, max HP and max MP from its backup base stats. It first
 * adds the flat bonuses of all equipped items and then applies their summed percentage bonuses.
 */
package com.privozo.data;

import com.privozo.util.Pub;

/**
 * 装备
 */
public class Equipment extends Goods {
	public static final byte int_addAttack = 10; // 增加攻击
	public static final byte int_addDef = 11; // 增加防御
	public static final byte int_addHp = 12; // 增加血
	public static final byte int_addMp = 13; // 增加魔
	public static final byte byte_addViolentAttackPer = 11;
	public static final byte short_getExpPer = 10; // 获得经验倍率加成
	public static final byte short_addHpPer = 11; // 生命倍率加成
	public static final byte short_addMpPer = 12; // 魔法倍率加成
	public static final byte short_addBuffCallType = 13; // 增加附属状态的几率
	public static final byte short_addBuffType = 14; // 附带状态
	public static final byte short_addBuffLevel = 15; // 状态等级

	public static final byte short_usedMaxTime = 16; // 最大使用次数
	public static final byte short_usedMinLevel = 17; // 使用人物最低等级

	public static final byte short_repairMoney = 18; // 修理费用
	public static final byte short_usedByOcc = 19; // 限定职业
	public static final byte short_addBodyId = 20; // 服饰属性ID
	public static final byte short_bodyShowPic = 21; // 显示的画面
	public static final byte short_suitId = 22;
	public static final byte short_excellentLevel = 23;
	public static final byte short_addAttackPer = 23; // 增加攻击百分比
	public static final byte short_addDefPer = 24; // 增加防御百分比
	/**最大耐久度*/
	public static final byte byte_repair = 10;
	/** 最大使用时间 */
	public final byte int_useMaxTime = 14;
	/** 当前使用次数 */
	public byte int_curUseTime = 5;
	public int[] equiId=null;

	public Equipment() {
		super();
		set();
	}
	@Override
	public void init() {
		// The equipment sizes are set ahead of the call to super.init(), so that call runs with
		// them in place.
		data_byte_Nums = 4;
		data_short_Nums = 18;
		data_int_Nums = 3;
		data_String_Nums = 1;
		data_long_Nums = 1;
		super.init();
	}

	public static void cutDurable(Figure fig, boolean attack) {
		if (fig.getType() == 0) {
			if (fig.equ != null) {
				if (attack) {
					for (int i = 0; i < fig.equ.length; i++) {
					}
				} else {
					for (int i = 0; i < fig.equ.length; i++) {
					}
				}
			}
		}
	}

	/**
	 * 使用此装备
	 * @param fig
	 */
	@Override
	public void use(Figure fig) {
		// An item whose destroy flag is 1 cannot be equipped.
		if (Pub.getByteData(data_byte, byte_destroy) == 1) {
			return;
		} else {
			int pos=0;
			// Only slot 0 of fig.equ is examined and filled.
			if (fig.equ[pos] != null) {
				Equipment equipment=fig.equ[pos];
				boolean hadCirecle = false;
				if (!hadCirecle) {
					return;//此位置已有装备时不替换
				}
				
			}
			fig.equ[pos] = this;
		}
	}
	
	/*
	 * 取下此装备
	 */
	private void drop(Figure fig) {
		int id= getId();//当前装备id
		if (fig.myBuff != null) {
			// Walking backwards lets removeElementAt drop entries without shifting the indices
			// that are still to be visited. A buff is matched to this item through its int column
			// 4.
			for (int i = fig.myBuff.size() - 1; i > -1; i--) {
				Buff buff = ((Buff) fig.myBuff.elementAt(i));
				if (Pub.getIntData(buff.data_int, 4) == id) {
					Buff.renewBuff(fig);
					fig.myBuff.removeElementAt(i);
				}
			}
		} else {
			return;
		}
	}
	
	/**
	 * 取下此装备并刷新属性
	 * @param fig
	 */
	public void dropRenew(Figure fig) {
		// Buffs are removed first so that renewEquipment and the final renewBuff work from the
		// remaining set.
		drop(fig);
		fig.renewEquipment();
		Buff.renewBuff(fig);
	}
	/**
	 * 更新人物装备属性
	 * 
	 * @param fig
	 * @param equ
	 * @return
	 */
	public static Figure renewFigure(Figure fig, Equipment[] equ) {
		// Every element of equ is dereferenced, so the array must hold no nulls. Current hp and mp
		// are left untouched.
		int addAt = 0;
		int addDe = 0;
		int addAtp = 0;
		int addDep = 0;
		int addHp = 0;
		int addMp = 0;
		int addHpPer = 0;
		int addMpPer = 0;
		// 首先加上基础属性，如攻击力，防御力等
		for (int i = 0; i < equ.length; i++) {
			Equipment eq = equ[i];
			addAt += Equipment.getIntData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.int_addAttack);
			addDe += Equipment.getIntData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.int_addDef);
			addHp += Equipment.getIntData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.int_addHp);
			addMp += Equipment.getIntData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.int_addMp);
			int[] equiId=eq.equiId;
		}

		// Base values come from bakInt columns 0, 2, 3 and 4, so repeated calls start again from
		// the base and do not compound.
		int curAttack = Pub.getIntData(fig.bakInt,0);
		int curDef = Pub.getIntData(fig.bakInt,
				2);
		int curMaxHp = Pub.getIntData(fig.bakInt,
				3);
		int curMaxMp = Pub.getIntData(fig.bakInt,
				4);

		// Flat bonuses are applied before percentages. For example, a base attack of 100 with +20
		// flat and +15% gives 115 * 120 / 100 = 138.
		curAttack = curAttack + addAt;
		curDef = curDef + addDe;
		curMaxHp = curMaxHp + addHp;
		curMaxMp = curMaxMp + addMp;

		// 累加所有装备的加成比例
		for (int i = 0; i < equ.length; i++) {
			Equipment eq = equ[i];
			addAtp += Equipment.getShortData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.short_addAttackPer);
			addDep += Equipment.getShortData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.short_addDefPer);
			addHpPer += Equipment.getShortData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.short_addHpPer);
			addMpPer += Equipment.getShortData(Pub.getShortData(
					eq.data_short, Goods.short_dataRowId),
					Equipment.short_addMpPer);
			int[] equiId = eq.equiId;
		}
		// Percentages are summed over all items and not multiplied, and integer division
		// truncates: 115 * 121 / 100 is 139.
		curAttack = (addAtp + 100) * curAttack / 100;
		curDef = (addDep + 100) * curDef / 100;
		curMaxHp = (addHpPer + 100) * curMaxHp / 100;
		curMaxMp = (addMpPer + 100) * curMaxMp / 100;

		// The computed attack is written to int_minAttack. The same figure is returned for
		// chaining.
		Pub.setIntData(fig.data_int, Figure.int_minAttack,
				curAttack);
		Pub.setIntData(fig.data_int, Figure.int_def, curDef);
		Pub.setIntData(fig.data_int, Figure.int_maxHp, curMaxHp);
		Pub.setIntData(fig.data_int, Figure.int_maxMp,
				curMaxMp);
		return fig;

	}
	
	
	
	
	
	public static String getStringPro(Equipment equ ){
		StringBuffer temp = new StringBuffer();
		
		if(equ.equiId!=null){
			for (int i = 0; i < equ.equiId.length; i++) {
			}
			
			
		}
		
		return temp.toString();
	}
}
