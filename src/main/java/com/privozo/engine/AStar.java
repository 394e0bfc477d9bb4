/*
 * Finds a grid path with an A* style search. The static init turns map data into a shared blocked
 * or free grid, and finePath searches it between two cells. finePath clears the per-instance open
 * flags, parent directions and closed marks, and opens the start's passable neighbours. It then
 * repeatedly hands the open cell with the smallest G+H to AAsterisk_t, which closes it, opens or
 * reparents its neighbours and picks the next cell. The search ends when the picked cell is the
 * target or the open list is empty, and getResult walks the stored parent directions back from the
 * target. The grid is static and shared by all instances, so init(map_data, w, h) must run before
 * finePath, which is synchronized on the instance only.
 */
package com.privozo.engine;

import java.util.Vector;

public class AStar {
	/**
	 * A*算法寻路类
	 * 
	 * 根据的公式
	 *F=G+H 
	 *G=从起点A，沿着产生的路径，移动到网格上指定方格的移动耗费。 
	 *H=从网格上那个方格移动到终点B的预估移动耗费。
	 * 
	 */

	// 存方格是否能走 1/0分别对应有障碍和无障碍
	private static byte[][] map = null;
	// 各点的G值
	private short[][] G;
	// 各点离目标点的预估距离
	private short[][] H;
	// 标记该点是否在开放表
	private byte[][] flag;
	// 关闭表
	private boolean[][] closeList;
	// 搜索起点 X Y坐标
	private byte begin_x = 0;
	private byte begin_y = 0;
	// 搜索终点 X Y坐标
	private byte end_x = 0;
	private byte end_y = 0;
	// 标记该点的父节点方向
	private byte[][] direct;
	// 开放表的长度
	private int openListLength = 0;
	// 关闭表的长度
	private int closeListLength = 0;
	
	/**
	 * Holds the reason text of the last cell isBalk rejected; finePath never clears it.
	 */
	public String msg = null;
	/**
	 * When true, the four diagonal neighbours are skipped both when seeding and when expanding.
	 */
	boolean dir4=false;
	
	/**
	 * Reused by getResult to collect path cells and cleared at each call.
	 */
	public Vector rs = new Vector();
	/**初始化*/
	public void init(){
		// Dropping the work arrays makes the next finePath allocate them again at the current grid
		// size, because finePath only allocates the ones that are null.
		rs = new Vector();
		closeList =null;
		flag =null;
		G=null;
		H=null;
		direct=null;
	}
	public static void init(byte map_data[],int map_w,int map_h){
		map=new byte[map_h][map_w];
		// Each cell takes three bytes and only the third counts: 1 marks a blocked cell, any other
		// value a free one. Example: map_w 4 and i 5 go to row 1, column 1 and read map_data[17].
		// Rows are y and columns are x.
		for(int i=0; i<map_data.length/3; i++)
			map[i/map_w][i%map_w]=(byte)(map_data[i*3+2]==1?1:0);
	}
	/**
	 * 把某点加入关闭表
	 * 
	 * @param x
	 * @param y
	 */
	private void addInCloseList(int x, int y) {
		closeList[y][x] = true;
		closeListLength++;
	}

	/**
	 * 把某点加入开放表
	 * 
	 * @param x
	 * @param y
	 */
	private void addInOpenList(int x, int y) {
		flag[y][x] = 1;
		openListLength++;
	}

	/**
	 * 把某点从开放表移出
	 * 
	 * @param x
	 * @param y
	 */
	private void removeFromOpenList(int x, int y) {
		if (flag[y][x] == 1)
			openListLength--;
		flag[y][x] = 0;
	}

	/**
	 * 判断某点是否可行是否是障碍或在关闭表
	 * 
	 * @param x
	 * @param y
	 * @return boolean [true||false]--[不可行||可行]
	 */
	private boolean isBalk(int sx, int sy, int x, int y) {
		boolean balk = true;
		// Bounds are checked first so the closeList and map lookups never index outside the grid;
		// out of range, closed and blocked cells all count as not walkable.
		if (x >= 0 && x < map[0].length && y >= 0 && y < map.length) {
			if (closeList[y][x] == true) {
				msg="没有路径1";
			} else if (map[y][x] == 1) {
				msg="没有路径2";
			} else {
				balk = false;
			}
		} else {
			msg="超过范围";
		}
		return balk;
	}
	public boolean hasGood(int id){
		return true;
	}
	/**
	 * 设置某点路径的上一步
	 * 
	 * @param x
	 * @param y
	 */
	private void setFather(int x, int y, int f) {
		// 1为上;2为下;3为左;4为右;5为左上;6为右上;7为左下;8为右下;
		direct[y][x] = (byte) f;
	}

	/**
	 * 计算某一点的G值和H值
	 * 
	 * @param x
	 * @param y
	 */
	private void getGHF(int x, int y, int tx, int ty){
		G[y][x] = (short)getG(x, y);
		H[y][x] = (short)getH(x, y, tx, ty);
	}

	/**
	 * 从父结点算格子的g值
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getG(int x, int y) {
		// The step cost is the cell's own map value, which is 0 for every cell isBalk lets
		// through, so G equals the parent's G. The parent comes from the direction code, e.g. code
		// 1 reads the G of the cell above.
		int gv = 1;
		if (map[y][x] != 1) {
			gv = 0;
		}
		//1为上;2为下;3为左;4为右;5为左上;6为右上;7为左下;8为右下;
		switch (direct[y][x]) {
		case 1:
			gv += G[y - 1][x];
			break;
		case 2:
			gv += G[y + 1][x];
			break;
		case 3:
			gv += G[y][x - 1];
			break;
		case 4:
			gv += G[y][x + 1];
			break;
		case 5:
			if(!dir4)
				gv += G[y - 1][x - 1];
			break;
		case 6:
			gv += G[y - 1][x + 1];
			break;
		case 7:
			gv += G[y + 1][x - 1];
			break;
		case 8:
			gv += G[y + 1][x + 1];
			break;
		default:

			gv=map[y][x];
			break;
		}
		return gv;

	}

	/**
	 * 从某点到目标点的H预估值
	 * 
	 * @param x
	 * @param y
	 * @param tx
	 * @param ty
	 * @return
	 */
	private int getH(int x, int y, int tx, int ty) {
		// Manhattan distance: from (2,3) to (5,1) it gives 3 + 2 = 5.
		return (Math.abs(x - tx) + Math.abs(y - ty)) ;
	}

	/**
	 * 以bx-by为起点寻找以tx-ty为目标点的最佳路径
	 * 
	 * @return byte[][]<pre>
	 * 		byte[0]-x坐标;byte[1]-y坐标;
	 * </pre>
	 * 
	 */
	public synchronized byte[][] finePath(byte bx, byte by, byte tx, byte ty) {
		// 记录起点的坐标
		begin_x = bx;
		begin_y = by;
		// 记录终点的坐标
		end_x = tx;
		end_y = ty;

		System.gc();
		// 将关闭表的长度设置为零
		closeListLength = 0;
		// 将开放表的长度设置为零
		openListLength = 0;

		// Work arrays are allocated only when null, so they persist between searches on the same
		// instance.
		if (closeList == null) {
			closeList = new boolean[map.length][map[0].length];
		}
		if (flag == null) {
			flag = new byte[map.length][map[0].length];
		}
		if (G == null) {
			G = new short[map.length][map[0].length];
		}
		if (H == null) {
			H = new short[map.length][map[0].length];
		}
		if (direct == null) {
			direct = new byte[map.length][map[0].length];
		}
		// Copying zero-filled rows into each row clears flag, direct and closeList without
		// reallocating; flag and direct take the same zero row.
		byte[] flag0 = new byte[map[0].length];
		boolean[] flag1 = new boolean[map[0].length];
		for (int i = 0; i < map.length; i++) {
			// 将开放表标志设为初始值
			System.arraycopy(flag0, 0, flag[i], 0, flag0.length);
			// 将方向表设为初始值
			System.arraycopy(flag0, 0, direct[i], 0, flag0.length);
			
			// 将关闭表设为初始值
			System.arraycopy(flag1, 0, closeList[i], 0, flag1.length);
		}
		// G置为0,H设为到终点的距离
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				G[i][j] = 0;
				// Row i is y and column j is x, so this matches getH.
				H[i][j] = (short)(Math.abs(i - ty) + Math.abs(j - tx));
			}
		}
		// 把起点加入到开放表
		addInOpenList(bx, by);
		// 如果不是障碍...则放入开放表
		//1为上;2为下;3为左;4为右;5为左上;6为右上;7为左下;8为右下;
		if (!isBalk(bx, by, bx + 1, by)) {
			// Each passable neighbour gets a parent code pointing back at the start: the cell to
			// the right stores 3, because its parent is on its left.
			addInOpenList(bx + 1, by);
			setFather(bx + 1, by, 3);
			getGHF(bx + 1, by, tx, ty);
		}
		if (!isBalk(bx, by, bx - 1, by)) {
			addInOpenList(bx - 1, by);
			setFather(bx - 1, by, 4);
			getGHF(bx - 1, by, tx, ty);
		}
		if (!isBalk(bx, by, bx, by + 1)) {
			addInOpenList(bx, by + 1);
			setFather(bx, by + 1, 1);
			getGHF(bx, by + 1, tx, ty);
		}
		if (!isBalk(bx, by, bx, by - 1)) {
			addInOpenList(bx, by - 1);
			setFather(bx, by - 1, 2);
			getGHF(bx, by - 1, tx, ty);
		}
		if (!dir4 && !isBalk(bx, by, bx - 1, by - 1)) {
			addInOpenList(bx - 1, by - 1);
			setFather(bx - 1, by - 1, 8);
			getGHF(bx - 1, by - 1, tx, ty);
		}
		if (!dir4 && !isBalk(bx, by, bx + 1, by - 1)) {
			addInOpenList(bx + 1, by - 1);
			setFather(bx + 1, by - 1, 7);
			getGHF(bx + 1, by - 1, tx, ty);
		}
		if (!dir4 && !isBalk(bx, by, bx - 1, by + 1)) {
			addInOpenList(bx - 1, by + 1);
			setFather(bx - 1, by + 1, 6);
			getGHF(bx - 1, by + 1, tx, ty);
		}
		if (!dir4 && !isBalk(bx, by, bx + 1, by + 1)) {
			addInOpenList(bx + 1, by + 1);
			setFather(bx + 1, by + 1, 5);
			getGHF(bx + 1, by + 1, tx, ty);
		}
		//把起点移入关闭表
		removeFromOpenList(bx, by);
		addInCloseList(bx, by);
		int ttx = bx;
		int tty = by;
		// 65535 is above any G + H the short arrays can hold (at most 2 × 32767). The strict test
		// keeps the first cell in row-major order on ties: open cells at (3,0) and (1,2), both
		// with F 4, give (3,0). With no open cell, ttx and tty stay at the start.
		int minf = 65535;
		//最小的F值作为搜索方向
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (flag[i][j] == 1 && minf > G[i][j] + H[i][j]) {
					minf = G[i][j] + H[i][j];
					ttx = j;
					tty = i;
				}
			}
		}

		// 循环寻路
		for (int[] temp = AAsterisk_t(ttx, tty, tx, ty); temp[0] != tx
				|| temp[1] != ty; temp = AAsterisk_t(temp[0], temp[1], tx, ty)) {
			// The target test runs before the empty check, so the target is never expanded; its
			// parent code was set when it was opened. An empty open list ends the search with the
			// target unreached.
			if (openListLength == 0)
				break;
		}
		System.gc();
		return getResult(end_x, end_y);
	}

	/**
	 * 
	 * 扩展一个搜索点
	 * 
	 * @param ttx -
	 *            父节点的X坐标
	 * @param tty -
	 *            父节点的Y坐标
	 * @param tx -
	 *            目标点的X坐标
	 * @param ty -
	 *            目标点的Y坐标
	 * @return 返回一个新的搜索起点坐标
	 */
	private int[] AAsterisk_t(int ttx, int tty, int tx, int ty) {
		// 把起点从开放表移到关闭表
		removeFromOpenList(ttx, tty);
		addInCloseList(ttx, tty);
		// 判断八个方向的点
		if (!isBalk(ttx, tty, ttx + 1, tty)) {
			// A new neighbour is opened with a parent code pointing back at ttx, tty; an already
			// open one is reparented only when the current G plus the neighbour's map value is
			// below its stored G.
			if (flag[tty][ttx + 1] == 0) {
				addInOpenList(ttx + 1, tty);
				setFather(ttx + 1, tty, 3);
				getGHF(ttx + 1, tty, tx, ty);
			} else if (flag[tty][ttx + 1] == 1
					&& G[tty][ttx] + map[tty][ttx + 1] < G[tty][ttx + 1]) {
				 
				setFather(ttx + 1, tty, 3);
				getGHF(ttx + 1, tty, tx, ty);
			}
		}
		if (!isBalk(ttx, tty, ttx - 1, tty)) {
			if (flag[tty][ttx - 1] == 0) {
				addInOpenList(ttx - 1, tty);
				setFather(ttx - 1, tty, 4);
				getGHF(ttx - 1, tty, tx, ty);
			} else if (flag[tty][ttx - 1] == 1
					&& G[tty][ttx] + map[tty][ttx - 1] < G[tty][ttx - 1]) {
	 
				setFather(ttx - 1, tty, 4);
				getGHF(ttx - 1, tty, tx, ty);
			}
		}
		if (!isBalk(ttx, tty, ttx, tty + 1)) {
			if (flag[tty + 1][ttx] == 0) {
				addInOpenList(ttx, tty + 1);
				setFather(ttx, tty + 1, 1);
				getGHF(ttx, tty + 1, tx, ty);
			} else if (flag[tty + 1][ttx] == 1
					&& G[tty][ttx] + map[tty + 1][ttx] < G[tty + 1][ttx]) {
				 
				setFather(ttx, tty + 1, 1);
				getGHF(ttx, tty + 1, tx, ty);
			}
		}
		if (!isBalk(ttx, tty, ttx, tty - 1)) {
			if (flag[tty - 1][ttx] == 0) {
				addInOpenList(ttx, tty - 1);
				setFather(ttx, tty - 1, 2);
				getGHF(ttx, tty - 1, tx, ty);
			} else if (flag[tty - 1][ttx] == 1
					&& G[tty][ttx] + map[tty - 1][ttx] < G[tty - 1][ttx]) {
				 
				setFather(ttx, tty - 1, 2);
				getGHF(ttx, tty - 1, tx, ty);
			}
		}
		if (!dir4 && !isBalk(ttx, tty, ttx - 1, tty - 1)) {
			if (flag[tty - 1][ttx - 1] == 0) {
				addInOpenList(ttx - 1, tty - 1);
				setFather(ttx - 1, tty - 1, 8);
				getGHF(ttx - 1, tty - 1, tx, ty);
			} else if (flag[tty - 1][ttx - 1] == 1
					&& G[tty - 1][ttx - 1] + map[tty - 1][ttx - 1] < G[tty - 1][ttx - 1]) {
 
				setFather(ttx - 1, tty - 1, 8);
				getGHF(ttx - 1, tty - 1, tx, ty);
			}
		}
		if (!dir4 && !isBalk(ttx, tty, ttx + 1, tty - 1)) {
			if (flag[tty - 1][ttx + 1] == 0) {
				addInOpenList(ttx + 1, tty - 1);
				setFather(ttx + 1, tty - 1, 7);
				getGHF(ttx + 1, tty - 1, tx, ty);
			} else if (flag[tty - 1][ttx + 1] == 1
					&& G[tty - 1][ttx + 1] + map[tty - 1][ttx + 1] < G[tty - 1][ttx + 1]) {
 
				setFather(ttx + 1, tty - 1, 7);
				getGHF(ttx + 1, tty - 1, tx, ty);
			}
		}
		if (!dir4 && !isBalk(ttx, tty, ttx - 1, tty + 1)) {
			if (flag[tty + 1][ttx - 1] == 0) {
				addInOpenList(ttx - 1, tty + 1);
				setFather(ttx - 1, tty + 1, 6);
				getGHF(ttx - 1, tty + 1, tx, ty);
			} else if (flag[tty + 1][ttx - 1] == 1
					&& G[tty + 1][ttx - 1] + map[tty + 1][ttx - 1] < G[tty + 1][ttx - 1]) {
				 
				setFather(ttx - 1, tty + 1, 6);
				getGHF(ttx - 1, tty + 1, tx, ty);
			}
		}
		if (!dir4 && !isBalk(ttx, tty, ttx + 1, tty + 1)) {
			if (flag[tty + 1][ttx + 1] == 0) {
				addInOpenList(ttx + 1, tty + 1);
				setFather(ttx + 1, tty + 1, 5);
				getGHF(ttx + 1, tty + 1, tx, ty);
			} else if (flag[tty + 1][ttx + 1] == 1
					&& G[tty + 1][ttx + 1] + map[tty + 1][ttx + 1] < G[tty + 1][ttx + 1]) {
 
				setFather(ttx + 1, tty + 1, 5);
				getGHF(ttx + 1, tty + 1, tx, ty);
			}
		}
		// With no open cell left, the current cell is returned and finePath stops on the empty
		// open list.
		int bx = ttx;
		int by = tty;
		int minf = 65535;
		// 找出最小F值 作为下个搜索点的搜索方向
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (flag[i][j] == 1 && minf > (G[i][j] + H[i][j])) {
					minf = G[i][j] + H[i][j];
					bx = j;
					by = i;
				}
			}
		}
		return new int[] { bx, by };
	}

	/**
	 * 获取最佳路径
	 * 
	 * @param x
	 * @param y
	 * @return byte[][]<pre>
	 * 		byte[0]-x坐标;byte[1]-y坐标;
	 * </pre>
	 */
	private byte[][] getResult(byte x, byte y) {
		// Returns null when the target equals the start, or when the walk lands back on the
		// target, which happens when the target was never opened and its direction code is still
		// 0. Otherwise the rows run from target to start, each an x, y byte pair.
		byte[][] result = null;
		rs.removeAllElements();

		if (x != begin_x || y != begin_y) {
			for (byte[] node = FatherNode(x, y, rs); node[0] != begin_x
					|| node[1] != begin_y; node = FatherNode(node[0], node[1], rs)) {
				if (node[0] == end_x && node[1] == end_y) {
					return result;
				}
			}
			
			// The loop stops on reaching the start without recording it, so the start is appended
			// last.
			rs.addElement(new byte[] { begin_x, begin_y });
			result = new byte[rs.size()][];
			for (int i = 0; i < rs.size(); i++) {
				result[i] = (byte[]) rs.elementAt(i);
			}
			rs.copyInto(result);
			return result;
		}
		return result;
	}

	/**
	 * 
	 * @param x -
	 *            目标点的X坐标
	 * @param y -
	 *            目标点的Y坐标
	 * @return byte[]<pre>
	 * 		byte[0]-父结点x坐标;byte[1]-父节点y坐标;
	 * </pre>
	 */
	//1为上;2为下;3为左;4为右;5为左上;6为右上;7为左下;8为右下;
	private byte[] FatherNode(byte x, byte y, Vector v) {
		// Records x, y before stepping to the parent; a code of 0 returns the same cell.
		v.addElement(new byte[] { x, y });
		byte tx = x;
		byte ty = y;
		
		switch (direct[y][x]) {
		case 1:
			ty--;
			break;
		case 2:
			ty++;
			break;
		case 3:
			tx--;
			break;
		case 4:
			tx++;
			break;
		case 5:
			tx--;
			ty--;
			break;
		case 6:
			tx++;
			ty--;
			break;
		case 7:
			tx--;
			ty++;
			break;
		case 8:
			tx++;
			ty++;
			break;
		default:

			break;
		}
		return new byte[] { tx, ty };
	}
}
