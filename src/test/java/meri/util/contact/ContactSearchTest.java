package meri.util.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uilib.components.QLetterSelectListView;

/**
 * The contact search list: a search by pinyin initials finds the contact, select-all during a search
 * takes the matches, and the letter index follows the rows shown and takes names outside a-z under '#'. A letter
 * index presenter without data ignores scrolling; in focus mode the letter bar reports the entries of its
 * rows. A name sorts before the longer names that start with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {

	private static ContactEntity contact(int id, String name, String phone) {
		ContactEntity c = new ContactEntity();
		c.id = id;
		c.entityId = id;
		c.name = name;
		c.phonenum = phone;
		return c;
	}

	@Test
	public void findsByPinyinInitials() {
		GeneralContactSearchList list = new GeneralContactSearchList(RuntimeEnvironment.getApplication());
		List<ContactEntity> contacts = new ArrayList<ContactEntity>(Arrays.asList(contact(1, "张三", "13800000001"),
				contact(2, "李四", "13800000002"), contact(3, "Zoe", "13800000003"), contact(4, "7-Eleven", "13800000004")));
		list.reloadData(contacts);
		assertEquals(Arrays.asList('L', 'Z', '#'), list.getPinyinFirstCharList());

		list.setSearchKey("zs");
		assertEquals(1, list.getCount());
		assertEquals("张三", list.getContactEntryByInex(0).name);

		list.selectAll();
		assertEquals(new HashSet<Integer>(Collections.singletonList(1)), list.getSelectedSet());
	}

	@Test
	public void letterIndexFollowsTheRowsShownAndPutsNamesOutsideAToZUnderHash() {
		GeneralContactSearchList list = new GeneralContactSearchList(RuntimeEnvironment.getApplication());
		list.reloadData(new ArrayList<ContactEntity>(Arrays.asList(contact(1, "7-Eleven", "13800000001"),
				contact(2, "阿明", "13800000002"), contact(3, "张三", "13800000003"))));
		assertEquals('#', list.getFirstPinyinBeginCharOfName(0));
		list.setSearchKey("zh");
		assertEquals(Arrays.asList('Z'), list.getPinyinFirstCharList());

		GeneralContactSearchList noPinyin = new GeneralContactSearchList(RuntimeEnvironment.getApplication());
		noPinyin.reloadData(new ArrayList<ContactEntity>(Arrays.asList(contact(1, "李四", "13800000001"),
				contact(2, "", "13800000002"))));
		assertEquals(1, noPinyin.locateIndexByFirstPinyinChar('#'));
	}

	@Test
	public void letterLookupFindsAContactAddedOnReload() {
		GeneralContactSearchList list = new GeneralContactSearchList(RuntimeEnvironment.getApplication());
		list.reloadData(new ArrayList<ContactEntity>(Arrays.asList(contact(1, "李四", "13800000001"))));
		list.reloadData(new ArrayList<ContactEntity>(Arrays.asList(contact(1, "李四", "13800000001"),
				contact(2, "张三", "13800000002"))));
		assertEquals(1, list.locateIndexByFirstPinyinChar('Z'));
	}

	@Test
	public void letterIndexWithoutDataIgnoresScrolling() {
		ListView listView = new ListView(RuntimeEnvironment.getApplication());
		LetterIndexPresenter presenter = new LetterIndexPresenter(RuntimeEnvironment.getApplication(), null, listView,
				new QLetterSelectListView(RuntimeEnvironment.getApplication()), null);
		presenter.onScroll(listView, 3, 1, 10);
	}

	@Test
	public void letterBarInFocusModeReportsTheEntriesOfItsRows() {
		QLetterSelectListView bar = new QLetterSelectListView(RuntimeEnvironment.getApplication());
		LetterIndexPresenter presenter = new LetterIndexPresenter(RuntimeEnvironment.getApplication(), null,
				new ListView(RuntimeEnvironment.getApplication()), bar, null);
		final List<String> touched = new ArrayList<String>();
		bar.setOnTouchingLetterChangedListener(new QLetterSelectListView.OnTouchingLetterChangedListener() {
			public void onTouchingLetterChanged(String letter) {
				touched.add(letter);
			}

			public void onTouchDown() {
			}

			public void onTouchUp() {
			}
		});
		presenter.setfoucusLetterMode(true);
		// 29 rows of 10 px: the star, '#', A to Z and '?'
		bar.layout(0, 0, 20, 290);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 285, 0));
		assertEquals(Arrays.asList("\u2605", "?"), touched);
	}

	@Test
	public void nameSortsBeforeTheLongerNameThatStartsWithIt() {
		PinyinSortingHelper helper = new PinyinSortingHelper(RuntimeEnvironment.getApplication());
		assertTrue(PinyinSortingHelper.compareByASC(helper.getWordsCode("张"), helper.getWordsCode("张三")) < 0);
	}
}
