/*
 * Keeps stacks of UI components in several Vectors and routes painting, key presses and pointer
 * events to the topmost ones. When hasAddAnimal is set, addCom first queues a component in
 * addPanels. Each paint moves it until setMove reports done, then places it in panelsTwo (hint) or
 * panels. Closing an animated component parks it in closePanels until paintClose finishes.
 * panelsTwo sits above panels: it is painted after them and gets keys and presses first, while
 * transPanels has its own paint, key and pointer entry points. During paint the command bar is
 * kept in step with the top component, or with the frame's commands when nothing is open.
 */
package com.privozo.ui;

import com.privozo.data.GetData;
import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.CommonUI;
import com.privozo.ui.special.UIPressed;
import com.privozo.ui.text.ChooseAlert;
import com.privozo.ui.widget.Widget;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

import java.util.Vector;

public class UIManage {
	/**
	 * Shared by all instances: when true, added components slide in through addPanels and closed
	 * animal components play out in closePanels; when false both steps are skipped.
	 */
	public static boolean hasAddAnimal = true;
	public static int curWindowTime = -1;
	public static boolean repaint = true;
	
	/**命令条**/
	public CommandBar cmdBar = null;
	/**
	 * Main stack; the last element is the top, and painting starts at the highest full-screen
	 * component.
	 */
	private Vector panels = new Vector();
	/**
	 * Overlay stack above panels; it holds hint components and any component added while it is
	 * non-empty.
	 */
	private Vector panelsTwo = new Vector();
	/**
	 * Components whose close animation is still running; paint drains it.
	 */
	private Vector closePanels = new Vector();
	
	private Vector addPanels = new Vector();//移动效果的panels
	private Vector transPanels = new Vector();
	/**
	 * Number of open modal components (modeType 1); addModeCom refuses while it is non-zero, each
	 * close decrements it, closeAll resets it.
	 */
	private byte hintModeNums = 0;
	public DealUI deal = null;
	public Frame frame = null;
	/**
	 * UIPressed animations; only the last one is painted, and while any remain, key and pointer
	 * presses are swallowed.
	 */
	public Vector pressed = new Vector();

	//获得所有界面的数量
	public int getAllUISize() {
		// Counts queued, overlay, main and closing components; transPanels and pressed are not
		// included.
		int max = panels.size() + panelsTwo.size() + addPanels.size() + closePanels.size();
		return max;
	}
	/**
	 * deal is chosen before the command bar is built, and the bar receives this manager.
	 */
	public void initUI(Frame frame, boolean logo) {
		this.frame = frame;
		initDealUI(logo);
		cmdBar = new CommandBar(this);
	}

	//移除所有界面
	public void removeAll() {
		synchronized (panels) {
			this.panels.removeAllElements();
		}
	}
	
	/**
	 * The component is closed at once and still queued in closePanels, where paint finishes it
	 * with paintClose and a further doClose.
	 */
	public void remove(Vector v,Component com) {
		if (com != null) {
			synchronized (v) {
					v.removeElement(com);
					System.out.println("doclose2");
				com.doClose();
				closePanels.addElement(com);
			}
		}
	}
	
	//所有集合都为空
	public boolean isEmpty() {
		// transPanels and pressed are not checked.
		return panelsTwo.size() <= 0 && addPanels.size() <= 0
				&& closePanels.size() <= 0 && panels.size() == 0;
	}

	public void paintTrans(MyGraphics g) {
		paintComs(g, 0, transPanels);
	}
	
	public void paint(MyGraphics g) {
		paint(g, true);
	}
	public void paint(MyGraphics g, boolean hasCmdBar) {
		// Queued components are promoted only while no close animation runs; after
		// removeElementAt, i-- keeps the index on the element that shifted down.
		if (closePanels.size() == 0) {
			for (int i = 0;i < addPanels.size();i++) {
				Component comp = (Component) addPanels.elementAt(i);
				if (comp.setMove()) {
					if ( comp.hint) {
						addOneHintCom(comp);
					} else {
						addShowCom(comp);
					}
					addPanels.removeElementAt(i);
					i--;
				}
			}
		}
		
		if (panels.size()> 0) {
			// Starting at the highest full-screen component skips drawing anything hidden beneath
			// it; -1 when none, which paintComs clamps to 0.
			int start = getFullScreenIndex(panels);
			paintComs(g, start, panels);
		}
		if (panelsTwo.size() > 0) {
			paintComs(g, 0, panelsTwo);
		}
		
		
		// With both stacks empty, the bar falls back to the frame's own left and right commands.
		if (panels.size() == 0 && panelsTwo.size() == 0) {
			reSetCmd();
		}
		

		if (hasCmdBar) {
			if (cmdBar != null) {
				cmdBar.paint(g);
			}
		}
		
		// Only the newest press animation is drawn; once it closes, its stored press point is
		// replayed to its owner component, or to the window if it has none.
		if (pressed.size()> 0) {
			UIPressed com = (UIPressed)pressed.elementAt(pressed.size() - 1);
			com.paint(g);
			if (com.close) {
				pressed.removeElementAt(pressed.size() - 1);
				if (com.coms != null) {
					com.coms.pointerPressedAfter(com.px,com.py);
				} else {
					Windows.getWindow().windows_to_PointerPressed(com.px,com.py);
				}
			}
		}
		
		// Sliding components are drawn after the command bar so they appear above it.
		for (int i = 0;i < addPanels.size();i++) {
			Component comp = (Component) addPanels.elementAt(i);
			comp.paintMove(g);
		}		
		// With animation on, a component stays until paintClose returns true; otherwise it is
		// closed on the spot. i-- compensates for the removal.
		for (int i = 0;i < closePanels.size();i++) {
			Component comp = (Component) closePanels.elementAt(i);
			if (hasAddAnimal) {
				if (comp.paintClose(g)) {
					closePanels.removeElementAt(i);
					comp.doClose();
					i--;
				}
			} else {
				closePanels.removeElementAt(i);
				comp.doClose();
				i--;
			}
		}
	}
	
	public boolean hasUIAnimal() {
		return pressed.size() > 0;
	}
	
	public void reSetCmd() {
		if (cmdBar != null) {
			// setCmdBar runs only when the bar differs from the frame's commands.
			if (cmdBar.cmdLeft != frame.cmdBarleft || cmdBar.cmdRight != frame.cmdBarRight) {
				cmdBar.setCmdBar(frame.cmdBarleft,frame.cmdBarRight);
			}
		}
	}
	
	public int getUIsize() {
		return panels != null ? panels.size() : 0;
	}
	
	/**
	 * Scans from the top down and returns the index of the highest full-screen component; if none
	 * matches, the loop ends with i at -1. Example: three components with only index 1 full-screen
	 * gives 1.
	 */
	public int getFullScreenIndex(Vector my) {
		int i = -1;
		for ( i = my.size() -1; i > -1;i--) {
			Component com = (Component) my.elementAt(i);
			if (com != null && com.isFullScreen) {
				return i;
			}
		}
		return i;
	}
	/**
	 * The paint test uses start, not i, so either every component from start is drawn or none is.
	 * Example: 12 components from start 0 gives 0 > 2, which is false, so nothing is painted,
	 * though close flags are still handled.
	 */
	public void paintComs(MyGraphics g,int start, Vector my) {
		if (start < 0) {
			start = 0;
		}
		for (int i = start;i < my.size();i++) {
			Component com = (Component) my.elementAt(i);
			if (start > my.size() - 10) {
				com.paint(g);
				// The command-bar sync compares i with the top index of panels whichever vector is
				// passed, and it needs cmdBar to be non-null.
				if (i == panels.size() -1) {
					if (com.cmdLeft != cmdBar.cmdLeft || com.cmdRight != cmdBar.cmdRight) {
						cmdBar.setCmdBar(com.cmdLeft, com.cmdRight);
					}
				}
			}
			
			// close(com) removes the component from all three stacks; i-- keeps the loop on the
			// element that shifted into this slot.
			if (com.close) {
				close(com);
				i--;
			}
		}
	}
	
	/**
	 * Hint components skip the slide-in queue and go straight onto panelsTwo.
	 */
	public void addHintCom(Component com) {
		com.hint = true;
		com.setUIManage(this);
		this.addOneHintCom(com);
	}
	private void addOneHintCom(Component com) {
			com.setUIManage(this);
			synchronized (panelsTwo) {
				panelsTwo.addElement(com);

		}
	}
	/**
	 * paint casts these elements to UIPressed, so only UIPressed instances may be added.
	 */
	public void addUIAnimalCom(Component com) {
		synchronized (pressed) {
			pressed.addElement(com);

		}
	}
	
	/**添加模态框**/
	public boolean addModeCom(Component com) {
		// Only one modal at a time: with none open, this returns true, sets modeType 1 and raises
		// the count to 1; the next call returns false until that one closes.
		boolean added = true;
		if (this.hintModeNums != 0) {
			added = false;
		} else {
			com.setUIManage(this);
			com.modeType = 1;
			hintModeNums++;
			if (hasAddAnimal) {
				addPanels.addElement(com);
			} else {
				this.addShowCom(com);
			}
		}
		return added;
	}
	
	/**添加界面控件**/
	public void addCom(Component com) {
		// Queued for slide-in when hasAddAnimal is set; otherwise shown immediately.
		com.setUIManage(this);
		
		if (hasAddAnimal) {
			addPanels.addElement(com);
		} else {
			this.addShowCom(com);
		}
	}
	private void addShowCom(Component com) {
		com.setUIManage(this);
		// While the overlay stack is non-empty, new components join it instead of panels.
		if (panelsTwo.size() > 0) {
			synchronized (panelsTwo) {
				panelsTwo.addElement(com);
			}
		} else {
			synchronized (panels) {
				// Each existing panel gets resetRepeat before the new component is pushed on top.
				for (int i = panels.size() - 1;i > -1;i--) {
					Component oldcom = (Component) panels.elementAt(i);
					oldcom.resetRepeat();
				}
					panels.addElement(com);
				
			}
			
			GameControlCom.gameControl.winRepaint();
		}
	}
	
	//获取id的com
	public Component get(short id,Vector panel) {
		// Searches panelsTwo from the top first, then the given vector from the top; returns the
		// first id match, or null when none matches or panel is null.
		Component com = null;
		if (panel == null) {
			com = null;
		} else {
			if (panelsTwo.size() > 0) {
				for (int i = panelsTwo.size() -1 ; i > -1;i--) {
					com = (Component) panelsTwo.elementAt(i);
					if (com != null && com.id == id) {
						return com;
					}
				}
			}
			
			if (panel.size() > 0) {
				for (int i = panel.size() -1 ; i > -1;i--) {
					com = (Component) panel.elementAt(i);
					if (com != null && com.id == id) {
						return com;
					}
				}
			}
			com = null;
		}
		
		return com;
	}
	
	//type控件的类型
	public Component get(short type) {
		// Searches panels; any exception is printed and null is returned.
		Component component;
		try {
			component = get(type, this.panels);
		} catch (Exception ex) {
			ex.printStackTrace();
			component = null;
		}
		return component;
	}
	
	//重新initialization所有的界面
	public void reInitAll() {
		// Only components in panels are re-initialised.
		if (this.panels.size() > 0) {
			for (int i = 0;i < this.panels.size();i++) {
				((Component) this.panels.elementAt(i)).reInit();
			}
		}
	}
	
	/**关闭Vector中的控件**/
	private void close(Vector v,Component com) {
		// Removes com only if present; a modal one lowers hintModeNums, and animated ones are
		// queued for their close animation instead of being closed now.
		synchronized (v) {
		if (v.size() > 0 && v.contains(com)) {
					v.removeElement(com);			
					if (com.modeType == 1) {
						this.hintModeNums--;
					}
					if (hasAddAnimal && com.animal) {
						closePanels.addElement(com);
					} else {
						com.doClose();
					}
				}
		}
	}
	
	//关闭控件
	private void close(Component com) {
		// Trying all three stacks closes the component wherever it sits.
		close(panelsTwo,com);
		close(panels,com);
		close(transPanels,com);
		GameControlCom.gameControl.winRepaint();
	}
	
	//关闭Vector中的最后一个控件
	private void close(Vector v) {
		synchronized (v) {
			if (v.size() > 0) {
					// Closes the top element of v under the same modal and animation rules as
					// close(v, com).
					Component com = (Component) v.elementAt(v.size() - 1);
					v.removeElementAt(v.size() - 1);
					if (com.modeType == 1) {
						this.hintModeNums--;
					}
					if (hasAddAnimal && com.animal) {
						closePanels.addElement(com);
					} else {
						com.doClose();
					}
				}
			}
	}
	
	//关闭最后一个控件
	public void close() {
		// Closes the top of each of the three stacks, so one call can close up to three
		// components.
		close(this.panelsTwo);
		close(this.panels);
		close(this.transPanels);
		GameControlCom.gameControl.winRepaint();
	}
	
	//运行
	public void doRun() {
		// Only the top of panels runs.
		synchronized (panels) {
			if (panels.size() > 0) {
					Component com = (Component) panels.elementAt(panels
							.size() - 1);
					com.doRun();
			}
		}
	}

	//关闭所有控件
	public void closeAll() {
		// Clears the stacks without calling doClose or queuing close animations; addPanels,
		// closePanels and pressed are left as they are.
		synchronized (panelsTwo) {
			if (panelsTwo.size() > 0) {
				panelsTwo.removeAllElements();
			}
		}
		
		synchronized (panels) {
			if (panels.size() > 0) {
				panels.removeAllElements();
			}
		}
		
		synchronized (transPanels) {
			if (transPanels.size() > 0) {
				transPanels.removeAllElements();
			}
		}
		GameControlCom.gameControl.winRepaint();
		this.hintModeNums = 0;
	}
	
	/**处理UI方法**/
	public void initDealUI(boolean logo) {
		// The handler is loaded by class name; if it cannot be obtained, deal keeps its previous
		// value.
		if (logo) {
			Object obj = (Object) GameControlCom.getThisClass("com.privozo.ui.DealMenu");
			if (obj != null) {
				deal = (DealUI) obj;
				deal.setUIManage(this);
			}
		} else {
			Object obj = (Object) GameControlCom.getThisClass("com.privozo.ui.DealGame");
			if (obj != null) {
				deal = (DealUI) obj;
				deal.setUIManage(this);
			}
		}
	}

	/**有key用指示信息的命令*/
	public boolean keyPressedHint(int keyCode) {
		// Returns true only when the top overlay exists and did not handle the key.
		boolean notHandled = false;
		if (panelsTwo.size() > 0) {
			Component com = 
				(Component) panelsTwo.elementAt(panelsTwo.size() - 1);
			if (!com.keyPressed(
					KeyCode.getKeyCode(keyCode), keyCode)) {
				notHandled = true;
			}
		}
		return notHandled;
	}
	//有key放开时
	public boolean keyReleased(int keyCode) {
		// Returns true, swallowing the release, while a press animation runs or components are
		// still sliding in. Otherwise the top of panelsTwo and the top of panels both get it, and
		// it returns false.
		boolean result = true;
		if (pressed.size() > 0) {
			Component component = (Component) pressed.elementAt(0);
		} else if  (addPanels.size() <= 0) {
			if (panelsTwo.size() > 0) {
				Component com = (Component) panelsTwo.elementAt(panelsTwo.size() -1);
				com.keyReleased(KeyCode.getKeyCode(keyCode));
			}
			if (panels.size() > 0) {
				Component com = (Component) panels.elementAt(panels.size() -1);
				com.keyReleased(KeyCode.getKeyCode(keyCode));
			}
			result = false;
		}
		
		return result;
	}
	
	public void keyPressedTrans(int keyCode) {
		
		boolean yes = true;
		boolean no = false;
		// Command-bar keys go to deal.doCommand with the top trans component as target, or null
		// when there is none; button 0 passes true. Other keys go to the top trans component.
		byte cmdBarButton = KeyCode.getCmdBarKey(keyCode);
		if (cmdBarButton != -1) {
			if (transPanels.isEmpty()) {
				deal.doCommand(
						cmdBar.getCmdBarID(cmdBarButton), 
						cmdBarButton == 0 ? yes : no,
								null);
			} else {
				if (transPanels.size() > 0) {
					deal.doCommand(
							cmdBar.getCmdBarID(cmdBarButton), 
							cmdBarButton == 0 ? true : no,
									(Component) transPanels.elementAt(transPanels.size() - 1));
				} else {
					deal.doCommand(
							cmdBar.getCmdBarID(cmdBarButton), 
							cmdBarButton == 0 ? true : no,
									(Component) panels.elementAt(panels.size() - 1));
				}
			}
		} else {
			if (transPanels.size() > 0) {
				Component com = (Component) transPanels.elementAt(
						transPanels.size() - 1);
				com.keyPressed(KeyCode.getKeyCode(keyCode), keyCode);
			}
		}
	
	}
	
	public void pointerPressedTrans(int x, int y) {
		
		if ( transPanels.size() > 0) {
			// When any trans component takes the press, the top entry of transPanels is removed.
			if (doPressAll(transPanels,x,y,0)) {
				transPanels.removeElementAt(transPanels.size() - 1);
			}
		}
	
	
	}
	/**键***/
	public boolean keyPressed(int keyCode) {
		
		// Presses are swallowed while a press animation runs or components are sliding in. In IPTV
		// mode 1, number key 0 closes the top overlay. An overlay whose keyPressed returns false
		// ends handling. One that returns true is closed, and the key goes on to the command bar
		// or the top panel.
		boolean consumed = false;
		boolean handled = true;
		if (pressed.size() > 0) {
			Component component = (Component) pressed.elementAt(0);
		} else if (addPanels.size() <= 0) {
			if (panelsTwo.size() > 0) {
				Component com = 
					(Component) panelsTwo.elementAt(panelsTwo.size() -1);
				if (GameControlCom.iptvType == 1) {
					if (KeyCode.getNums(keyCode) == 0) {
						close(com);
						GameControlCom.gameControl.winRepaint();
						return handled;
					}
				}
				boolean keyHandled = 
					com.keyPressed(KeyCode.getKeyCode(keyCode), keyCode);
				
				GameControlCom.gameControl.winRepaint();
				if ( !keyHandled ) {
					return handled;
				}
				close(com);
			}
			
			byte cmdBarButton = KeyCode.getCmdBarKey(keyCode);
			
			 //命令条键 
			if (cmdBarButton != -1) {
					// With no panels open, the command still runs with a null target, and the
					// method returns false.
					if (this.panels.isEmpty()) {
						deal.doCommand(cmdBar.getCmdBarID(cmdBarButton), 
								cmdBarButton == 0 ? true : consumed, null);
						handled = false;
				} else {
					if (panelsTwo.size() > 0) {
						deal.doCommand(
							cmdBar.getCmdBarID(cmdBarButton), 
							cmdBarButton == 0 ? true : consumed,
							(Component) panelsTwo.elementAt(panelsTwo.size() - 1));
					} else {
						deal.doCommand(
							cmdBar.getCmdBarID(cmdBarButton), 
							cmdBarButton == 0 ? true : consumed,
							(Component) panels.elementAt(panels.size() - 1));
					}
				}
			} else {
				
				if (panels.size() > 0) {
					Component com = (Component) panels.elementAt(panels
							.size() - 1);
					
					if (GameControlCom.iptvType == 1) {
						if (KeyCode.getNums(keyCode) == 0) {
							this.close(com);
							return handled;
						}
					}
					handled = com.keyPressed(KeyCode.getKeyCode(keyCode), keyCode);
					GameControlCom.gameControl.winRepaint();
				} else {
					// With nothing open, number keys (getNums >= 0) go to the frame's function-key
					// handler.
					int keys = KeyCode.getNums(keyCode);
					if (keys >= 0) {
						frame.doFunctionKeys(keys);
					}
					handled = false;
				}
			}
		}
		
		return handled;
	}
	
	//初始化界面
	public CommonUI initCommonUI(int id) {
		// Built from the layout tables, initialised, then added like any other component.
		CommonUI com = getCommonUI(id);

		com.init();
		this.addCom(com);
		return com;
	}
	
	//得到
	public CommonUI getCommonUI(int id) {
		// ids start at 1000, since the row index is id - 1000. In the row, composition = temp[15]
		// + 15, temp[composition + 1] is the focus form index, and widget form indices begin at
		// composition + 2. Example: temp[15] = 3 gives focus at temp[19] and widgets from
		// temp[20].
		CommonUI com = new CommonUI();
		com.id = (short) id;
		short[] temp;
		short[][] uiIndex = Manage.getWidgetData(0);
		temp = uiIndex[id - 1000];//达到偏移位置

		if (temp != null) {		
			if (com.show == null) {
				com.show = new Vector();
			}
			com.uiData = temp;
			int composition = temp[15] + 15;
			short[][] uiForm =  Manage.getWidgetData(1);
			int fouceIndex =  temp[composition + 1];
			boolean hasSetFoucs = false;
			for (int i = composition + 2; i < temp.length; i++) {
				Widget wid = new Widget();
				wid.showData = uiForm[temp[i]];
				short gindex = wid.showData[11];
				short[][] getDatas = Manage.getWidgetData(2);
				// A form whose entry 11 is below 10000 takes its content from that row of data
				// table 2; otherwise it gets none.
				if (gindex < 10000) {
					wid = com.getInitWidget(
							wid.showData, 
							GetData.getData(getDatas[gindex]));
				} else {
					wid = com.getInitWidget(wid.showData,null);
				}
				// Only forms with entry 7 equal to 1 can take focus, and only the first that
				// matches the focus index does; curFoucs is its position among the widgets, so i =
				// 21 with composition 18 gives 1.
				if (wid.showData[7] == 1) {
					if (fouceIndex == temp[i] && ( !hasSetFoucs)) {
						wid.setFoucs();
						com.curFoucs = (short) (i - composition - 2);
						hasSetFoucs = true;
					} else {
						wid.setNoFoucs();
					}
				} else {
					wid.setNoFoucs();
				}
				
				com.show.addElement(wid);
			}
			return com;
		}
		return com;
	}

	public boolean doPress(int x, int y, int mode) {
		boolean result = true;
		// Returns true while components slide in. If the overlay stack ignores the press, it is
		// returned as consumed so panels below get nothing. When a hint overlay is on top it is
		// dropped and the press also goes to panels; false if none takes it.
		if (addPanels.size() <= 0) {
			if (panelsTwo.size() > 0) {
				if (!this.doPressAll(panelsTwo, x, y,mode)) {
					return result;
				} else {
					Component c = (Component) panelsTwo.elementAt(panelsTwo
							.size() - 1);
					if (c.hint) {
						panelsTwo.removeElementAt(panelsTwo.size() - 1);
					}
				}
			}
			if (! doPressAll(panels, x, y,mode)) {
				result = false;
			}
		}
		return result;
	}
	
	public boolean doPressAll(Vector v, int x, int y, int mode) {
		
		boolean result = true;
		
		// Unless uiScalMode is set, coordinates are scaled in thousandths: a scale of 500 maps x
		// 200 to 100, and a scale of 1 is left unapplied.
		if (!Windows.uiScalMode) {//	缩放
			if ( Windows.uiScal_x != 1) {
				x = Windows.uiScal_x * x/1000;
			}
			if ( Windows.uiScal_y != 1) {
				y = Windows.uiScal_y * y/1000;
			}
		}
		
		if (v.size() > 0) {
			// Tries components from the top down; the first to accept the event (mode 0 press, 1
			// release, 2 drag) ends the search with true.
			for (int i = v.size() - 1;i > -1;i--) {
				Component com = (Component) v.elementAt(i);
				if (mode == 0) {
					if (com.pointerPressed(x, y)) {
						return result;
					}
				} else if (mode == 1) {
					if (com.pointerReleased(x, y)) {
						return result;
					}
				} else if (mode == 2) {
					if (com.pointerDragged(x, y)) {
						return result;
					}
				}
			}
		}
		return false;
	}
	
	//命令条坐标
	public boolean pointerPressed(int x, int y) {
		boolean result = true;
		// Returns true when a press animation or the command bar takes the press.
		if (pressed.size() > 0) {
			Component component = (Component) pressed.elementAt(0);
			
		} 
		else if (cmdBar != null && cmdBar.pointerPressed(x, y)) {

		} else {
			if (!doPress(x, y, 0)) {
				result = false;
			}
		}
		return result;
	}

	public boolean pointerReleased(int x, int y) {
		// The command bar is asked first, and it must be non-null.
		return cmdBar.pointerReleased(x, y) || doPress(x, y, 1);
	}
	
	//拖动坐标
	public boolean pointerDragged(int x, int y) {
		return doPress(x, y, 2);
	}
	
	//得到最后一个控件
	public Component getLostCom() {
		// Returns the top of panels, or null when it is empty.
		if (panels != null && !panels.isEmpty()) {
			return (Component) panels.elementAt(panels.size() - 1);
		} else {
			return null;
		}
	}

	public void endOfAnimation() {
		if (panels != null && !panels.isEmpty()) {
		}
	}

	public boolean hasFullScreen() {
		return getFullScreenIndex(panels) != -1;
	}

	
	/**指示信息**/
	public void setAlert(String title, String con, String[] button,
			short[] doId) {
		// Alerts are ChooseAlert components added through addCom, so they slide in like other
		// components.
		setAlert(title, con, button, doId, null);
	}

	public void setAlertNoClose(String title, String con, String[] button,
			short[] doId) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		// An alert built here has beClose turned off.
		choose.beClose = false;
		addCom(choose);
		
	}
	
	public void setAlert(String title, String con, short[] button, short[] doId) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		addCom(choose);
	}
	
	public void setAlertWidthCmd(String title, String con, byte[] cmdId,short[] doId,Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, cmdId, doId);
		choose.setCarray(obj);
		addCom(choose);
	}
	public void setAlertWidthCmd(String title, String con, short[] button, short[] doId,byte[] cmdId,Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		// cmdId and doId each need at least two entries: the first for the left command, the
		// second for the right.
		choose.cmdLeft=cmdId[0];
		choose.cmdRight=cmdId[1];
		choose.leftCommand=doId[0];
		choose.rightCommand=doId[1];
		choose.setCarray(obj);
		addCom(choose);
	}
	
	public void setAlertWidthCmd(String title, String con, String[] button, short[] doId,short[] cmdId,Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		
		choose.cmdLeft=cmdId[0];
		choose.cmdRight=cmdId[1];
		choose.leftCommand=doId[0];
		choose.rightCommand=doId[1];
		
		choose.setCarray(obj);
		addCom(choose);
	}
	
	public void setAlert(String title, String con, short[] button, short[] doId,Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		choose.setCarray(obj);
		addCom(choose);
	}
	
	public void setAlert(String title, String con, String[] button, short[] doId,Object obj) {
		ChooseAlert choose = new ChooseAlert();
		choose.setTitle(title);
		choose.setAlert(con, button, doId);
		choose.setCarray(obj);
		addCom(choose);
	}
}
