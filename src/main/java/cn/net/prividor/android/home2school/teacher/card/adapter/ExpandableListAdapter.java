/*
 * Drives a slide-in list of classes and their students used to pick recipients. The adapter owns
 * the ExpandableListView it is given: it hides the list at construction, shows or hides it with a
 * 300 ms translate animation in showRightMenu and hideRightMenu, and turns horizontal flings on
 * any view registered through setGestureDetectorView into a show or a hide. Check state lives on
 * the entities. Clicking a student flips that student and recomputes the class flag; clicking a
 * class box sets every student in the class. Both paths end in checkedChanged, which redraws and
 * reports the full checked list.
 */
package cn.net.prividor.android.home2school.teacher.card.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.teacher.card.entity.ClassEntity;
import cn.net.prividor.android.home2school.teacher.card.entity.StudentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收学生列表（右侧滑出菜单）：按班级分组，可勾选班级或学生
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/** 勾选学生变化时回调，参数为全部已选学生 */
	public interface OnCheckedStudent {
		/**
		 * Receives a new list on every call, built by getCheckedStudentList.
		 */
		void onChecked(List<StudentEntity> checkedStudents);
	}

	private LayoutInflater inflater;
	private ExpandableListView exList;
	private List<ClassEntity> groupData;
	private List<List<StudentEntity>> childData;
	private OnCheckedStudent onCheckedStudent;
	/**
	 * Switched at the start of each show or hide, not when the animation ends, so it reflects the
	 * intended state.
	 */
	private boolean rightShow = false;
	/** 菜单显示期间被禁用的下层视图 */
	private View disabledView;
	private GestureDetector gestureDetector;

	public ExpandableListAdapter(Context context, ExpandableListView exList, List<ClassEntity> groupData,
			List<List<StudentEntity>> childData) {
		this.inflater = LayoutInflater.from(context);
		this.exList = exList;
		this.groupData = groupData;
		this.childData = childData;
		// The list starts hidden; showRightMenu is what makes it visible.
		exList.setVisibility(View.GONE);
		exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				StudentEntity student = getChild(groupPosition, childPosition);
				student.setChecked(!student.isChecked());
				// The class flag is recomputed from all of its students, so unticking one student
				// also unticks the class.
				updateGroupChecked(groupPosition);
				checkedChanged();
				// Returning true marks the click as consumed.
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Either event can be null when the detector did not see the gesture's down event;
				// returning false avoids a NullPointerException.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// A fling needs at least 80 px of horizontal travel, and more horizontal than
				// vertical travel. For example, dx = -120 with dy = 40 shows the menu, dx = 150
				// with dy = 20 hides it, and dx = 60 is ignored. Passing null means no view is
				// re-enabled except the one remembered by showRightMenu.
				if (Math.abs(dx) < 80 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				// 向左滑出菜单，向右收起菜单
				return dx < 0 ? showRightMenu(null) : hideRightMenu(null);
			}
		});
	}

	/**
	 * 在该视图上左右滑动可显示或收起接收学生菜单
	 */
	public void setGestureDetectorView(View view) {
		// Replaces any touch listener the view already had.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event goes to the detector so it sees the whole gesture from the down
				// event on. A non-list view always consumes the event, while a list passes it on
				// unless the detector handled it.
				boolean handled = gestureDetector.onTouchEvent(event);
				// 列表自身仍需处理滚动和点击
				return handled || !(v instanceof AbsListView);
			}
		});
	}

	public void setOnCheckedStudent(OnCheckedStudent onCheckedStudent) {
		this.onCheckedStudent = onCheckedStudent;
	}

	public boolean isRightShow() {
		return rightShow;
	}

	/**
	 * 显示接收学生菜单，view不为null时在菜单显示期间禁用它
	 * @return 菜单原先隐藏、现已显示时返回true
	 */
	public boolean showRightMenu(View view) {
		// A second call while the menu is shown does nothing, so an earlier disabled view is not
		// overwritten and left disabled.
		if (rightShow) {
			return false;
		}
		rightShow = true;
		if (view != null) {
			view.setEnabled(false);
			// Remembered so hideRightMenu can re-enable it even when called with null, as the
			// fling path does.
			disabledView = view;
		}
		exList.setVisibility(View.VISIBLE);
		// Slides in from one full width of the list to the right back to its own place.
		exList.startAnimation(slide(1f, 0f));
		return true;
	}

	/**
	 * 收起接收学生菜单
	 * @return 菜单原先显示、现已收起时返回true
	 */
	public boolean hideRightMenu(View view) {
		if (!rightShow) {
			return false;
		}
		rightShow = false;
		if (view != null) {
			// Both the passed view and the remembered one are re-enabled; they may be the same
			// view.
			view.setEnabled(true);
		}
		if (disabledView != null) {
			disabledView.setEnabled(true);
			disabledView = null;
		}
		// Slides out to the right by the list's own width.
		Animation anim = slide(0f, 1f);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Checks rightShow again because showRightMenu may have run during the 300 ms
				// slide; hiding then would leave a shown menu invisible.
				if (!rightShow) {
					exList.setVisibility(View.GONE);
				}
			}
		});
		exList.startAnimation(anim);
		return true;
	}

	/**
	 * Moves only along x, in fractions of the view's own width, with y fixed at 0.
	 */
	private Animation slide(float fromX, float toX) {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		anim.setDuration(300);
		return anim;
	}

	/**
	 * Replaces both lists without touching any check flags, so the entities passed in keep
	 * whatever state they carry.
	 */
	public void setData(List<ClassEntity> groupData, List<List<StudentEntity>> childData) {
		this.groupData = groupData;
		this.childData = childData;
		notifyDataSetChanged();
	}

	/**
	 * Returns the same list object the adapter uses, so changes made through it appear after the
	 * next notifyDataSetChanged.
	 */
	public List<ClassEntity> getGroupData() {
		return groupData;
	}

	public List<List<StudentEntity>> getChildData() {
		return childData;
	}

	/**
	 * Walks classes in order and students in order, so the result keeps list order. A student
	 * object that appears in two classes is added twice, and an empty childData gives an empty
	 * list.
	 */
	public List<StudentEntity> getCheckedStudentList() {
		List<StudentEntity> checked = new ArrayList<StudentEntity>();
		for (List<StudentEntity> children : childData) {
			for (StudentEntity s : children) {
				if (s.isChecked()) {
					checked.add(s);
				}
			}
		}
		return checked;
	}

	/**
	 * An empty class counts as all checked, since all starts true and the loop never runs.
	 */
	private void updateGroupChecked(int groupPosition) {
		boolean all = true;
		for (StudentEntity s : childData.get(groupPosition)) {
			all &= s.isChecked();
		}
		groupData.get(groupPosition).setChecked(all);
	}

	/**
	 * Redraws first so the boxes match the flags, and builds the checked list only when a listener
	 * is set.
	 */
	private void checkedChanged() {
		notifyDataSetChanged();
		if (onCheckedStudent != null) {
			onCheckedStudent.onChecked(getCheckedStudentList());
		}
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public ClassEntity getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public StudentEntity getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child index and repeats across groups, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_student_groupitem, parent, false);
		}
		final ClassEntity group = groupData.get(groupPosition);
		((TextView) convertView.findViewById(R.id.groupText)).setText(group.getClassName());
		CheckBox chk = (CheckBox) convertView.findViewById(R.id.item_checked);
		// Non-focusable so a click on the row still expands or collapses the group.
		chk.setFocusable(false);
		chk.setChecked(group.isChecked());
		// A new listener is set on every bind and captures this row's group and position, so a
		// recycled view never acts on an older group.
		chk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 勾选班级即勾选或取消该班全部学生
				boolean checked = ((CheckBox) v).isChecked();
				group.setChecked(checked);
				for (StudentEntity s : childData.get(groupPosition)) {
					s.setChecked(checked);
				}
				checkedChanged();
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card_student_childitem, parent, false);
		}
		// The child box only mirrors the flag; toggling is done by the child click listener set in
		// the constructor.
		StudentEntity student = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.child_title)).setText(student.getUserName());
		((CheckBox) convertView.findViewById(R.id.item_checked)).setChecked(student.isChecked());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable, or the onChildClick listener that toggles students would
		// not receive clicks.
		return true;
	}
}
