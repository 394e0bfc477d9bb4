/*
 * Keeps the runtime state of one flying weapon in small byte, short and int arrays addressed by
 * the constant slot indices below, and a CommData whose fields point at the same arrays. setPos
 * picks a row of data table 23 by weapon index, builds the animation Player for it and fills
 * direction, position, frame counter and attack count. Each nextFrame then shifts x by the row's
 * speed column and counts down, and paintWeapon draws the weapon only while that counter is above
 * zero. set and reset move the array references between the weapon and comData, and rePlayerInit
 * rebuilds the Player from the stored animation id.
 */
package com.privozo.data;

import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Weapon
{
	public Player player = null;
	public byte data_byte[];
	public short data_short[];
	public int data_int[];
	public final static byte byte_dir = 0;
	public final static byte byte_group = 1;
	public final static byte short_weaponX = 0;
	public final static byte short_weaponY = 1;
	public final static byte short_counter = 2;
	public final static byte short_carrySkillId = 3;
	public final static byte short_fromFlyWeaponId = 4;
	public final static byte short_posType = 5;
	public final static byte short_attackNum = 6;
	public static final byte short_fly = 7;
	public final static byte int_attack = 0;
	public final static byte int_FromPlayer = 1;
	/**
	 * The three sizes are static but not final; only the constructor reads them, so a change
	 * affects only Weapons built afterwards.
	 */
	public static byte data_byte_Nums = 2;
	public static byte data_short_Nums = 8;
	public static byte data_int_Nums = 2;
	public Vector hitFigure = new Vector();

	public CommData comData = null;

	public Weapon()
	{
		// comData is created before the arrays so that set() can point its fields at them, after
		// which both share the same array objects.
		comData = new CommData();
		data_byte = new byte[data_byte_Nums];
		data_short = new short[data_short_Nums];
		data_int = new int[data_int_Nums];
		set();
	}

	public void set()
	{
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
	}

	public void reset()
	{
		// Takes the array references back from comData, so once comData's arrays are replaced the
		// weapon reads and writes the new ones.
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
	}

	public void rePlayerInit()
	{
		int aniId = Pub.getShortData(data_short, short_posType);
		// An animation id of zero or less keeps player as it was, which may still be null, while
		// getWidth and getHeight need a non-null player.
		if (aniId > 0)
		{
			player = Player.getNewPlayer(aniId);
			player.init(this, (short) -1);
		}
	}

	public int getWidth()
	{
		return player.getWidth();
	}

	public int getHeight()
	{
		return player.getHeight();
	}

	// 世界坐标
	public void setPos(int x, int y, int w, byte dir, short weaponId)
	{
		// weaponId is used directly as a row index into table 23, so it must lie inside that
		// table's rows.
		CommData cmd = Manage.getCommDataForOneExcel(23);
		short[] weapondata = cmd.data_shorts[weaponId];

		int aniId = weapondata[0];

		player = Player.getNewPlayer(aniId);
		player.init(this, (short) -1);

		// 方向
		Pub.setByteData(data_byte, byte_dir, dir);
		Pub.setByteData(player.data_byte, 7, dir);

		// 使用武器索引
		Pub.setShortData(data_short, short_fromFlyWeaponId, weaponId);
		// 动画Index
		Pub.setShortData(data_short, short_posType, (short) aniId);
		// 攻击次数
		Pub.setShortData(data_short, short_attackNum, weapondata[12]);
		// 附带的技能
		Pub.setShortData(data_short, short_carrySkillId, (short) -1);
		// 设置坐标,加上偏移
		if (dir == 1)
		{
			// Direction 1 adds columns 2 and 3 to the given point and direction 0 adds columns 4
			// and 5; any other direction leaves the stored position unchanged. Example: x 100, dir
			// 0, column 4 = 20 gives weaponX 120. Sums are cast to short and wrap past 32767.
			Pub.setShortData(data_short, short_weaponX, (short) (x + weapondata[2]));
			Pub.setShortData(data_short, short_weaponY, (short) (y + weapondata[3]));
		}
		else if (dir == 0)
		{
			Pub.setShortData(data_short, short_weaponX, (short) (x + weapondata[4]));
			Pub.setShortData(data_short, short_weaponY, (short) (y + weapondata[5]));
		}
		// Column 7 sets how many frames the weapon lives; nextFrame lowers it by one per call, so
		// a value of 10 allows ten moves.
		Pub.setShortData(data_short, short_counter, (short) weapondata[7]);
		// 播放武器音效
		if (weapondata.length > 15 && weapondata[15] > 0)
		{
			// Reached only when the row has at least 16 columns and column 15 is positive; that
			// value goes straight to Frame.playSound.
			Frame frame = Windows.getWindow().frame;
			Frame.playSound((weapondata[15]));
		}
	}

	// 画武器
	public void paintWeapon(MyGraphics g)
	{
		if (Pub.getShortData(data_short, short_counter) > 0)
		{
			byte dir = 0;
			// The last paint argument becomes 1 only when the player's direction is 0 or 1 and
			// differs from the first entry Manage.getIndexData returns for this animation; for
			// example direction 1 against an entry of 0 gives 1, otherwise 0.
			if (player.getDir() == 1 || player.getDir() == 0)
			{
				short temp[] = Manage.getIndexData(Pub.getShortData(data_short, short_posType), 1);
				if (temp != null && player.getDir() != temp[0])
				{
					dir = 1;
				}
			}
			// The stored position is in world coordinates; subtracting the map offsets gives the
			// screen point.
			player.paint(g, Pub.getShortData(data_short, short_weaponX) - MapEngine.getAllOx(),
					Pub.getShortData(data_short, short_weaponY) - MapEngine.getAllOy(), dir);
		}
	}

	// 下一帧
	public void nextFrame()
	{
		// Reloads the table row each frame through the stored weapon index. Direction 0 adds
		// column 6 to x and direction 1 subtracts it; any other value keeps x but still counts
		// down.
		short counter = Pub.getShortData(data_short, short_counter);
		if (counter > 0)
		{
			// 移动
			CommData cmd = Manage.getCommDataForOneExcel(23);
			// 根据武器id拿出移动速度
			short weaponData[] = cmd.data_shorts[Pub.getShortData(data_short, short_fromFlyWeaponId)];

			short newx = Pub.getShortData(data_short, short_weaponX);
			switch (Pub.getByteData(data_byte, byte_dir))
			{
			case 0:
				newx = (short) (newx + weaponData[6]);
				break;
			case 1:
				newx = (short) (newx - weaponData[6]);
				break;
			}
			Pub.setShortData(data_short, short_weaponX, newx);
			// 计时减一
			counter--;
			Pub.setShortData(data_short, short_counter, counter);
			player.nextFrame();
		}
	}
}
