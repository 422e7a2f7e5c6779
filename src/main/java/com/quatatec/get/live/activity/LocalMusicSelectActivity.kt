/*
 * Shows a selectable list of music entries, filled either from a JSON cache in VoicePreferences or
 * by a presenter scan that delivers one entity per callback and null at the end. The scanning flag
 * is true once a list is ready: it gates both rescans from the title bar action and keyword
 * search. localMusicList holds the full list that search filters and that onDestroy writes back to
 * the cache. Selection lives in each entity's isSelect and is mirrored in selectedList. Submit
 * posts the selected entities on EventBus and finishes.
 */
package com.quatatec.get.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.common.im.model.LiveMusicCacheEntity
import com.common.im.util.GsonUtil
import com.quatatec.commonbase.base.BaseMVPActivity
import com.quatatec.get.live.contract.LocalMusicManagementContract
import com.quatatec.get.live.presenter.LocationMusicPresenter
import com.quatatec.get.live.widget.titlebar.TitleBar
import com.quatatec.getting.R

import app.chat.KeyboardUtils
import app.chat.EventBus
import app.chat.MusicLoadCallback
import app.chat.ToastUtils
import app.chat.VoicePreferences

/**
 * 本地音乐搜索页面
 */
class LocalMusicSelectActivity : BaseMVPActivity<LocalMusicSelectActivity, LocationMusicPresenter>(),
	LocalMusicManagementContract.View {

	private var adapter: BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder>? = null
	private var scanning: Boolean = false
	private var localMusicList: ArrayList<LiveMusicCacheEntity> = ArrayList()
	private var searchResultList: ArrayList<LiveMusicCacheEntity> = ArrayList()
	private var selectedList: MutableList<LiveMusicCacheEntity> = mutableListOf()
	/**
	 * -1 leaves rows as they are, 1 forces every bound row selected and 0 forces it deselected;
	 * clicking any single row resets it to -1.
	 */
	var selectedState = -1


	companion object {

		@JvmStatic
		fun start(context: Context) {
			val intent = Intent(context, LocalMusicSelectActivity::class.java)
			context.startActivity(intent)
		}
	}

	override fun initVariable(intent: Intent?) {}

	override fun loadData() {
		adapter?.data?.clear()
		adapter?.notifyDataSetChanged()
		val jsonCache = VoicePreferences.getInstance().getString("LIVE_LOCAL_MUSIC_SAVE")
		if (TextUtils.isEmpty(jsonCache)) {
			mPresenter.loadLocalMusic(object:MusicLoadCallback{
				override fun onLoaded(entity: LiveMusicCacheEntity?) {
					addScannedEntity(entity)
				}
			})
		} else {
			// Set before parsing, so a cache that parses to null still counts as ready, with an
			// empty localMusicList.
			scanning = true
			GsonUtil.parse<List<LiveMusicCacheEntity>>(jsonCache, MusicListTypeToken().type)?.let {
				adapter?.setNewData(it)
				resetScanList()
			}
		}
	}

	private fun resetScanList() {
		scanning = true
		// Copies the adapter data so that localMusicList is a separate list from the adapter's
		// current one.
		val scanned = ArrayList(adapter?.data ?: ArrayList())
		localMusicList.clear()
		localMusicList.addAll(scanned)
	}

	override fun initViews(savedInstanceState: Bundle?) {
		hideTitleBar()
		setupViews()
	}

	fun setupViews() {
		mPresenter.bindActivity(this)
		val mTitleBar = findViewById<TitleBar>(R.id.title_bar)
		mTitleBar.setRightActionText("扫描本地")
		setupAdapter()
		setListener()
	}

	private fun setupAdapter() {
		val rvMusicList = findViewById<RecyclerView>(R.id.rv_music_list)
		rvMusicList.layoutManager = LinearLayoutManager(mContext)
		adapter =
			object : BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder>(R.layout.item_local_music) {
				override fun convert(helper: BaseViewHolder, item: LiveMusicCacheEntity?) {
					if (item == null) return

					val ivSelect = helper.getView<ImageView>(R.id.iv_select)
					ivSelect.isSelected = item.isSelect
					helper.setText(R.id.tv_bgm_name, item.displayName)
					helper.setText(R.id.tv_time, formatDuration(item.duration))


					// The selection is toggled on the entity itself, so it survives rebinding and
					// later filtering.
					helper.itemView.setOnClickListener {
						selectedState = -1
						findViewById<ImageView>(R.id.iv_select_all)?.isSelected = false
						item.isSelect = !item.isSelect
						ivSelect.isSelected = item.isSelect
						updateSelectedList(item)
						val enabled = hasSelectedItems()
						findViewById<TextView>(R.id.submit)?.isEnabled = enabled
					}
					// Runs on every bind, so after select-all, rows scrolled into view later also
					// get the forced state.
					if (selectedState == 1)
						item.isSelect = true
					else if (selectedState == 0)
						item.isSelect = false
					updateSelectedList(item)
					ivSelect.isSelected = item.isSelect
				}
			}
		rvMusicList.adapter = adapter
	}

	/**
	 * Converts milliseconds to m:ss; for example, 125000 gives time 125 and seconds 5, so the
	 * result is "2:05".
	 */
	fun formatDuration(duration: Int): String {
		val time = duration / 1000
		val seconds = time % 60

		if (seconds < 10) {
			return "${(time / 60)}:0${seconds}"
		} else {
			return "${(time / 60)}:${seconds}"
		}
	}

	override fun setListener() {
		val mTitleBar = findViewById<TitleBar>(R.id.title_bar)
		mTitleBar.rightTextView.setOnClickListener {
			// Rescans only when a list is ready; a click during a scan does nothing but keep
			// scanning false.
			if (scanning) {
				findViewById<EditText>(R.id.et_anchor_search_tv).setText("")
				if (adapter != null) {
					if (adapter?.data != null) {
						adapter?.data?.clear()
						adapter?.notifyDataSetChanged()
						localMusicList.clear()
					}
				}
				mPresenter.loadLocalMusic(object:MusicLoadCallback{
					override fun onLoaded(entity: LiveMusicCacheEntity?) {
						addScannedEntity(entity)
					}
				})
			}
			scanning = false
		}
		findViewById<EditText>(R.id.et_anchor_search_tv).setOnEditorActionListener { _, actionId, event ->
			if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val str = findViewById<EditText>(R.id.et_anchor_search_tv).text.toString()
                    // An empty query restores the full list when it is ready; otherwise it shows a
                    // toast.
                    if (TextUtils.isEmpty(str.trim())) {
                        if (scanning) {
                            adapter?.setNewData(localMusicList)
                        } else {
                            ToastUtils.show("搜索内容为空")
                        }
                        return@setOnEditorActionListener false
                    }
                    searchResultList.clear()
                    // While a scan runs, a non-empty query only clears the old results and shows
                    // nothing new.
                    if (scanning) {
                        for (user in localMusicList) {
                            user.displayName?.let {
                                // This is a case-sensitive substring match against the trimmed
                                // query.
                                if (it.contains(
                                        findViewById<EditText>(R.id.et_anchor_search_tv).text.toString().trim()
                                    )
                                ) {
                                    searchResultList.add(user)
                                }
                            }
                        }
                        adapter?.setNewData(searchResultList)
                    }
                }
            }
			false
		}
		findViewById<LinearLayout>(R.id.ll_select_all).setOnClickListener {
			findViewById<ImageView>(R.id.iv_select_all)
				.isSelected = !findViewById<ImageView>(R.id.iv_select_all).isSelected
			selectedState = if (findViewById<ImageView>(R.id.iv_select_all).isSelected) {
				1
			} else {
				0
			}
			// This covers only the rows the adapter currently holds, so after a search it covers
			// just the filtered results.
			adapter?.data?.forEach { ent ->
				if (ent != null) {
					ent.isSelect = selectedState == 1
					updateSelectedList(ent)
				}
			}
			adapter?.notifyDataSetChanged()
			// Submit follows the select-all state, even if the list is empty.
			val enabled = selectedState == 1
			findViewById<TextView>(R.id.submit)?.isEnabled = enabled
		}
		findViewById<TextView>(R.id.submit).setOnClickListener {
			if (adapter != null) {
				val ents = adapter?.data
				if (ents != null) {
					// selectedList is rebuilt from the adapter's current rows, so selected entries
					// hidden by a search are not submitted.
					selectedList.clear()
					ents.forEach { ent ->
						if (ent == null || !ent.isSelect) return@forEach
						selectedList.add(ent)
					}
					if (selectedList.size > 0) {
						EventBus.post(60143, selectedList)
					}
				}
				// The activity finishes even when nothing was selected and nothing was posted.
				finish()
			}
		}
	}

	private fun addScannedEntity(entity: LiveMusicCacheEntity?) {
		// The scan callback may run off the main thread, so adapter changes are posted to the UI
		// thread.
		runOnUiThread {
			if (entity != null) {
				adapter?.addData(entity)
			} else {
				// A null entity marks the end of the scan: the collected rows become the full list
				// and searching is enabled.
				resetScanList()
				Toast.makeText(mContext, "扫描完成~", Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun onDestroy() {
		if(adapter!=null){
			// The saved list is what loadData reads next time, so a stored list skips the scan.
			VoicePreferences.getInstance().putString("LIVE_LOCAL_MUSIC_SAVE", GsonUtil.toJson(localMusicList))
		}
		// Stops any scan still running, so no callbacks reach the adapter after the activity is
		// destroyed.
		mPresenter.cancelLoad()
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()
		KeyboardUtils.hideSoftInput(window.decorView)
	}

	private fun updateSelectedList(entity: LiveMusicCacheEntity) {
		if (entity.isSelect) {
			// Guards against duplicates; contains and remove rely on how LiveMusicCacheEntity
			// defines equality.
			if (!selectedList.contains(entity))
				selectedList.add(entity)
		} else {
			if (selectedList.contains(entity))
				selectedList.remove(entity)
		}
	}

	/**
	 * @return false: 未选择任何音乐   true: 已选中音乐。
	 */
	private fun hasSelectedItems(): Boolean {
		return selectedList.size > 0
	}

	override fun getLayoutResId(): Int {
		return R.layout.activity_local_music_management
	}
}
