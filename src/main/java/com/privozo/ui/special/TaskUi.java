/*
 * Runs an NPC task dialog across three screens held in state: a three-button main menu, a list of
 * the NPC's accepted and unfinished tasks, and a detail view of one accepted task with accept and
 * close buttons. Each draw method records the on-screen geometry of its buttons in pointer. The
 * press handlers hit-test against that geometry, so a screen must be painted before its taps can
 * land. On the main menu and detail view, pointerPressed only starts a UIPressed press effect, and
 * pointerPressedAfter carries out the button's action. Moving to a new screen calls refresh to
 * resize and recentre the frame, then rebuilds pointer for the new layout.
 */
package com.privozo.ui.special;

import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.TaskData;
import com.privozo.data.Task_J2me;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class TaskUi extends Component {

	/**
	 * Current screen, one of the frame constants below; paint and both press handlers switch on
	 * it, and any value other than MainFrame, TaskMainFrame or TaskFrame draws nothing and ignores
	 * taps.
	 */
	private short state = 1;
	private final short MainFrame = 1;
	private final short TaskMainFrame = 2;
	private final short TalkFrame = 3;
	private final short BackFrame = 4;
	private final short TaskFrame = 5;

	/**
	 * Frame size read by init; refresh overwrites it, with 500 by 400 for the task list and 300 by
	 * 300 for task details.
	 */
	private short UI_WIDTH = 414;
	private short UI_HEIGHT = 120;
	/**
	 * Most list rows drawn and hit-tested at once; getNpcData gives pointer at most this many
	 * rows.
	 */
	private final byte countItem = 5;
	/**
	 * Offset of the first visible entry, so on-screen row i stands for task and taskList entry
	 * start + i.
	 */
	private byte start = 0;
	/**
	 * Number of accepted tasks, which fill the first acecpt slots of task and taskList; unfish
	 * counts the unfinished tasks stored right after them.
	 */
	private byte acecpt = 0;
	private byte unfish = 0;
	/**
	 * Index into task of the chosen entry, set by a list tap and read by getTaskPurpose and the
	 * accept action.
	 */
	private byte select = 0;
	private Figure Npc = null;
	/**
	 * Button geometry from the last paint: rows of {x, y} on the main menu and list, rows of {x,
	 * y, w, h} in the detail view.
	 */
	private short[][] pointer = null;
	private Task_J2me[] task = null;
	private String[] taskList = null;
	/**
	 * List row size, set while drawing the list; list hits use half of TextField_W, so only the
	 * left half of a row responds.
	 */
	private short TextField_W, TextField_H;
	private String taskPoupose = null;
	private TextArea textArea = null;

	/**
	 * Npc may be null, in which case getNpcData leaves the task arrays null and the list draws no
	 * rows.
	 */
	public TaskUi(Figure Npc) {
		super();
		this.Npc = Npc;
	}

	@Override
	public void init() {
		// Centres the frame in the window; for a 640-pixel-wide window and the default width of
		// 414, left is (640 - 414) >> 1 = 113.
		width = UI_WIDTH;
		height = UI_HEIGHT;
		left = (Windows.width - UI_WIDTH) >> 1;
		top = (Windows.height - UI_HEIGHT) >> 1;
		// Three {x, y} rows for the main-menu buttons, filled by drawMainFrame.
		pointer = new short[3][2];
	}

	/**
	 * Fills task and taskList with the NPC's open tasks first and its unfinished tasks after them,
	 * reading each name from the TaskData found by short field 3 of the task's data. For example,
	 * 3 open and 4 unfinished give 7 entries, with the open ones at 0–2 and the unfinished ones at
	 * 3–6. Sizes are cast to byte.
	 */
	public void getNpcData() {

		if (Npc != null) {
			acecpt = (byte) Npc.open.size();
			System.out.println("NpcId=" + Npc.getId());
			unfish = (byte) Npc.unfinsh.size();
			System.out.println("" + Npc.close.size());
			int len = acecpt + unfish;
			// Beyond countItem entries, only the first five rows get hit boxes.
			if (len > 5) {
				pointer = new short[countItem][2];
			} else {
				pointer = new short[len][2];
			}
			taskList = new String[len];
			task = new Task_J2me[len];
			int i = 0;
			for (; i < Npc.open.size(); i++) {
				Task_J2me t = (Task_J2me) Npc.open.elementAt(i);
				task[i] = t;
				TaskData data = TaskData.getTaskData(Pub.getShortData(
						t.data_short, 3));
				taskList[i] = Pub.getStringData(data.string_data,
						TaskData.String_name);
			}
			System.out.println("size==" + Npc.open.size());
			// unfinished tasks follow the accepted ones
			for (i = 0; i < Npc.unfinsh.size(); i++) {
				Task_J2me t = (Task_J2me) Npc.unfinsh.elementAt(i);
				task[acecpt + i] = t;
				TaskData data = TaskData.getTaskData(Pub.getShortData(
						t.data_short, 3));
				taskList[acecpt + i] = Pub.getStringData(data.string_data,
						TaskData.String_name);
			}
		}
	}
	/**
	 * Builds the detail view for task[select]: loads its purpose text into a new TextArea and
	 * makes pointer two {x, y, w, h} rows that drawTaskFrame fills. It must run after refresh,
	 * because refresh's init replaces pointer with a 3 by 2 array that has no w or h columns.
	 */
	public void getTaskPurpose() {
		pointer = new short[2][4];
		TaskData data = TaskData.getTaskData(Pub.getShortData(task[select].data_short, 3));
		taskPoupose = Pub.getStringData(data.string_data,TaskData.String_purpose);
		textArea = new TextArea();
		// With the 300 by 300 frame, the text is laid out 250 wide and 150 tall, and changeArea
		// then receives 15, 60, 270, 180.
		textArea.setString(taskPoupose, 0, 0, width - 50, height >> 1);
		textArea.changeArea(new short[] { 15, 60, (short) (width - 30), (short) (height - 120) });
	}
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	/**
	 * Sets a new frame size and reruns init, which recentres the frame and resets pointer to the
	 * main-menu shape, so callers rebuild pointer afterwards for other screens.
	 */
	public void refresh(int w, int h) {
		this.UI_WIDTH = (short) w;
		this.UI_HEIGHT = (short) h;
		this.init();
	}

	/**
	 * Performs the action of the button under (x, y). Main-menu hit boxes are the size of UI image
	 * 59. On the main menu, the first button opens the task list and the third closes the dialog.
	 * On the detail view, the first button gives task[select] to the player and closes, and the
	 * second just closes. Always returns true.
	 */
	@Override
	public boolean pointerPressedAfter(int x, int y) {
		short[] data = Manage.getOneUIData(59);
		switch (state) {
		case MainFrame:
			if (Pub.isIntersection(x, y, pointer[0][0], pointer[0][1],
					data[2], data[3])) {
				// refresh must come before getNpcData, since refresh's init would otherwise
				// replace the pointer array sized for the list.
				this.refresh(500, 400);
				this.getNpcData();
				state = TaskMainFrame;
			} else if (Pub.isIntersection(x, y, pointer[1][0],
					pointer[1][1], data[2], data[3])) {
				System.out.println(" 随便聊聊");
			} else if (Pub.isIntersection(x, y, pointer[2][0],
					pointer[2][1], data[2], data[3])) {
				close = true;
			}
			break;
		case TaskFrame:
			if(Pub.isIntersection(x, y, pointer[0][0], pointer[0][1], pointer[0][2], pointer[0][3])){
				Task_J2me.playerGetTask(Game.control, task[select]);
				this.close = true;
			}else if(Pub.isIntersection(x, y, pointer[1][0], pointer[1][1], pointer[1][2], pointer[1][3])){
				this.close = true;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * On the main menu and detail view, a hit only adds a UIPressed effect over the button, and
	 * only when the manager has none running, so taps during an effect are dropped. In the list a
	 * tap acts at once. Always returns true.
	 */
	@Override
	public boolean pointerPressed(int x, int y) {
		short[] data = Manage.getOneUIData(59);
		switch (state) {
		case MainFrame:
			if (Pub.isIntersection(x, y, pointer[0][0], pointer[0][1],
					data[2], data[3])) {
				if (!uimanage.hasUIAnimal()) {
					UIPressed uip = new UIPressed(x, y, pointer[0][0],
							pointer[0][1], 60, this);
					uimanage.addUIAnimalCom(uip);
				}
			} else if (Pub.isIntersection(x, y, pointer[1][0],
					pointer[1][1], data[2], data[3])) {
				if (!uimanage.hasUIAnimal()) {
					UIPressed uip = new UIPressed(x, y, pointer[1][0],
							pointer[1][1], 60, this);
					uimanage.addUIAnimalCom(uip);
				}
			} else if (Pub.isIntersection(x, y, pointer[2][0],
					pointer[2][1], data[2], data[3])) {
				if (!uimanage.hasUIAnimal()) {
					UIPressed uip = new UIPressed(x, y, pointer[2][0],
							pointer[2][1], 60, this);
					uimanage.addUIAnimalCom(uip);
				}
			}
			break;
		case TaskMainFrame:
			for (int i = 0; i < pointer.length; i++) {
				if (Pub.isIntersection(x, y, pointer[i][0], pointer[i][1],
						(TextField_W >> 1), TextField_H)) {
					// Accepted entries (index below acecpt) open the detail view at 300 by 300;
					// any other entry calls npc_Talk for that task with mode 2 and closes the
					// dialog.
					select = (byte) (start + i);
					if (acecpt > 0 && select < acecpt ) {
						this.refresh(300, 300);
						this.getTaskPurpose();
						state = TaskFrame;
					} else {
						Task_J2me.npc_Talk(null, task[select], (byte) 2);
						close = true;
					}
					break;
				}
			}
			break;
		case TaskFrame:
			if(Pub.isIntersection(x, y, pointer[0][0], pointer[0][1], pointer[0][2], pointer[0][3])){
				if(!this.uimanage.hasUIAnimal()){
					UIPressed uip = new UIPressed(x, y, pointer[0][0],pointer[0][1], 94, this);
					this.uimanage.addUIAnimalCom(uip);
				}
			}else if(Pub.isIntersection(x, y, pointer[1][0], pointer[1][1], pointer[1][2], pointer[1][3])){
				if(!this.uimanage.hasUIAnimal()){
					// The close button's press image is drawn 15 left of and 3 above the icon
					// origin stored in pointer[1].
					UIPressed uip = new UIPressed(x, y, pointer[1][0]-15,pointer[1][1]-3, 9, this);
					this.uimanage.addUIAnimalCom(uip);
				}
			}
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		return true;
	}

	/**
	 * Panel background for the list and detail views: drawBK gets five bands (whole frame,
	 * 40-pixel header, 20-pixel footer, and two 20-pixel strips at 40 from the top and 40 from the
	 * bottom) with the colours listed alongside.
	 */
	private void drawMenuK(MyGraphics g, int x, int y) {

		int[] datax = { x, x, x, x, x };
		int[] datay = { y, y, y + height - 20, y + 40, y + height - 40 };
		int[] dataw = { width, width, width, width, width };
		int[] datah = { height - 1, 40, 20, 20, 20 };
		int[] color = { -1, 0xff0000, 0xff0000, 0xe6e49f, 0xe6e49f };
		JDraw.drawBK(g, x, y, width, height, datax, datay, dataw, datah, color);

	}

	/**
	 * Draws a rounded w by h box: two filled rectangles form a cross inset by image 61's width and
	 * height, then corner images 61–64 go top-left, top-right, bottom-left and bottom-right.
	 */
	private void drawBGK(MyGraphics g, int x, int y, int w, int h, int color) {
		short[] data = Manage.getOneUIData(61);
		JDraw.fillRect(g, x + data[2], y, w - (data[2] << 1), h,
				color);
		JDraw.fillRect(g, x, y + data[3], w, h - (data[3] << 1),
				color);

		JDraw.drawImage(g, 61, x, y);
		JDraw.drawImage(g, 62, x + w - data[2], y);
		JDraw.drawImage(g, 63, x, y + h - data[3]);
		JDraw.drawImage(g, 64, x + w - data[2], y
				+ h - data[3]);
	}

	/**
	 * Lays out three buttons (image 59) on one row 10 pixels above the bottom edge, 20 pixels in
	 * from each side. Icons 22, 47 and 43 are centred on the buttons and raised 2 pixels, and each
	 * button's top-left is stored in pointer. Example: width 414 and a 100-pixel button give a gap
	 * w = (414 - 40 - 300) >> 1 = 37, so the buttons start at x+20, x+157 and x+294, and the last
	 * ends at x+394.
	 */
	private void drawMainFrame(MyGraphics g, int x, int y) {

		int[] datax = { x, x, x, x };
		int[] datay = { y, y, y + 20, y + height - 20 };
		int[] dataw = { width, width, width, width };
		int[] datah = { height - 1, 20, 20, 20 };
		int[] color = { -1, 0xff0000, 0xe6e49f, 0xe6e49f };
		JDraw.drawBK(g, x, y, width, height, datax, datay, dataw, datah, color);
		short[] data = Manage.getOneUIData(59);
		int firstX = x + 20, rowY = y + height - data[3] - 10;
		short px = (short) firstX, py = (short) rowY;

		pointer[0][0] = px;
		pointer[0][1] = py;
		JDraw.drawImage(g, 59, px, py);
		short[] subData = Manage.getOneUIData(22);

		px += (data[2] - subData[2]) >> 1;
		py += (data[3] - subData[3]) >> 1;
		JDraw.drawImage(g, 22, px, py - 2);

		short w = (short) ((width - 40 - data[2] * 3) >> 1);
		px = (short) (firstX + w + data[2]);
		py = (short) rowY;
		JDraw.drawImage(g, 59, px, py);
		pointer[1][0] = px;
		pointer[1][1] = py;
		subData = Manage.getOneUIData(47);
		px += (data[2] - subData[2]) >> 1;
		py += (data[3] - subData[3]) >> 1;
		JDraw.drawImage(g, 47, px, py - 2);

		// Parses as ((data[2] + w) << 1) + firstX, because + binds tighter than <<, which gives
		// two button-plus-gap steps from the first button.
		px = (short) ((data[2] + w << 1) + firstX);
		py = (short) rowY;
		JDraw.drawImage(g, 59, px, py);
		pointer[2][0] = px;
		pointer[2][1] = py;
		subData = Manage.getOneUIData(43);
		px += (data[2] - subData[2]) >> 1;
		py += (data[3] - subData[3]) >> 1;
		JDraw.drawImage(g, 43, px, py - 2);
	}

	/**
	 * Draws header image 17 centred at the top, then up to countItem rows, each 42 pixels tall and
	 * spaced 50 apart. Each row gets a rounded box, the task name 50 pixels in, and icon 89 for
	 * accepted rows or 90 for the rest, and each row's origin is stored in pointer.
	 */
	private void drawTaskMainFrame(MyGraphics g, int x, int y) {
		drawMenuK(g, x, y);
		short[] data = Manage.getOneUIData(17);
		short px = (short) (((width - data[2]) >> 1) + x), py = (short) (10 + y);
		JDraw.drawImage(g, 17, px, py);
		px = (short) (x + 20);
		py = (short) (py + data[3] + 25);
		if (taskList != null) {
			data = Manage.getOneUIData(89);
			TextField_W = (short) (width - 40);
			TextField_H = 42;
			for (int i = 0; i < countItem && i < taskList.length; i++) {
				/** 按钮边框按钮 **/
				pointer[i][0] = px;
				pointer[i][1] = py;
				drawBGK(g, px, py, width - 40, 42, 0xe6e49f);
				// Clips to the frame before the name is drawn, so long names are cut at the frame
				// edge.
				g.setClip(x, y, width, height);
				JDraw.drawString(g, taskList[start + i], px + 50,
						py + ((42 - Pub.fontHeight) >> 1), 0x0fff40);
				/** 是否接受 **/
				if (i < acecpt) {
					JDraw.drawImage(g, 89, px + 5,
							py + ((42 - data[3]) >> 1));
				} else {
					JDraw.drawImage(g, 90, px + 5,
							py + ((42 - data[3]) >> 1));
				}
				py += 50;
			}
		}
	}
	/**
	 * Draws header image 95 and the purpose text area, then an accept button (image 93) at
	 * bottom-left and a close button (background 8 with icon 33 centred) at bottom-right, both 50
	 * pixels above the bottom. pointer[0] gets the accept button's full box; pointer[1] gets the
	 * icon's centred origin but the background's width and height.
	 */
	private void drawTaskFrame(MyGraphics g,int x,int y){
		drawMenuK(g, x, y);
		short[] data = Manage.getOneUIData(95);
		short px = (short) (((width - data[2]) >> 1) + x), py = (short) (10 + y);
		JDraw.drawImage(g, 95, px, py);
		
		textArea.paint(g, (short) x, (short) y);
		

		data = Manage.getOneUIData(93);
		px = (short) (x + 10);
		py = (short) (y + height - 50);
		pointer[0][0] = px;
		pointer[0][1] = py;
		pointer[0][2] = data[2];
		pointer[0][3] = data[3];
		JDraw.drawImage(g, 93, px, py);

		data = Manage.getOneUIData(8);
		px = (short) (x + width - 10 - data[2]);
		py = (short) (y + height - 50);
		JDraw.drawImage(g, 8, px, py);

		short[] subData = Manage.getOneUIData(33);
		px += (data[2] - subData[2]) >> 1;
		py += (data[3] - subData[3]) >> 1;
		pointer[1][0] = px;
		pointer[1][1] = py;
		pointer[1][2] = data[2];
		pointer[1][3] = data[3];
		JDraw.drawImage(g, 33, px, py + 2);
	}
	@Override
	public void paint(MyGraphics g) {
		this.paint(g, left, top);
	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		switch (state) {
		case MainFrame:
			drawMainFrame(g, x, y);
			break;
		case TaskMainFrame:
			drawTaskMainFrame(g, x, y);
			break;
		case TaskFrame:
			drawTaskFrame(g, x, y);
			break;
		default:
			break;
		}
	}
}
