/*
 * Shows the user's hobby tags in six category lists and lets the user toggle them and save.
 * onCreate inflates the view binding and gets a HobbySelectViewModel. It then runs initView, which
 * wires the top bar and gives each RecyclerView its adapter, and initData, which feeds each
 * adapter from a LiveData tag list. A tap on a tag flips that item's isSelected flag in place and
 * redraws only that row. Saving is left to the view model, and the screen closes once updateResult
 * reports true.
 */
package com.alvevo.wedding.user

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.utils.DisplayUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ActivityHobbySelectBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.model.HobbySelectViewModel
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.ui.ProfileTagAdapter
import com.alvevo.wedding.user.ui.ProfileTagClickListener
import com.alvevo.wedding.user.ui.TagItemDecoration

class UserHobbySelectActivity : BaseActivity() {
    private lateinit var viewModel: HobbySelectViewModel
    private lateinit var binding: ActivityHobbySelectBinding
    /**
     * One adapter per category, all assigned in initView; touching any of them before that throws
     * an uninitialized lateinit error.
     */
    private lateinit var sportAdapter: ProfileTagAdapter
    private lateinit var foodAdapter: ProfileTagAdapter
    private lateinit var musicAdapter: ProfileTagAdapter
    private lateinit var movieAdapter: ProfileTagAdapter
    private lateinit var travelAdapter: ProfileTagAdapter
    private lateinit var bookAdapter: ProfileTagAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHobbySelectBinding.inflate(layoutInflater)

        // The view model is scoped to this activity, so the same instance is returned if the
        // activity is recreated.
        viewModel = ViewModelProviders.of(this).get(HobbySelectViewModel::class.java)

        setContentView(binding.root)
        // initView must run before initData, because the observers registered there call update on
        // the adapters that initView creates.
        initView()
        initData()
    }

    private fun initView() {
        applyMarginWindowInsets(binding.userHobbyTopBar)
        binding.userHobbyTopBar.setRightText("保存")
        // The right-hand button only asks the view model to save; closing the screen waits for the
        // updateResult observer below.
        binding.userHobbyTopBar.setRightClickListener(View.OnClickListener { view ->
            Tracker.onClick(view);
            viewModel.saveHobbies()
        })
        binding.userHobbyTopBar.setTitle("兴趣爱好")

        sportAdapter = ProfileTagAdapter(sportClickListener)
        foodAdapter = ProfileTagAdapter(foodClickListener)
        musicAdapter = ProfileTagAdapter(musicClickListener)
        movieAdapter = ProfileTagAdapter(movieClickListener)
        travelAdapter = ProfileTagAdapter(travelClickListener)
        bookAdapter = ProfileTagAdapter(bookClickListener)
        // A single pixel value, converted from 6dp, is used for all four sides of every tag, so
        // the lists share the same spacing.
        val space = DisplayUtils.dpToPx(6f)
        binding.sportRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.sportRecyclerView.adapter = sportAdapter
        // Each RecyclerView gets its own AutoLayoutManager instance, because a LayoutManager that
        // is already attached to one RecyclerView cannot be attached to another.
        binding.sportRecyclerView.layoutManager = AutoLayoutManager()
        binding.foodRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.foodRecyclerView.adapter = foodAdapter
        binding.foodRecyclerView.layoutManager = AutoLayoutManager()
        binding.musicRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.musicRecyclerView.adapter = musicAdapter
        binding.musicRecyclerView.layoutManager = AutoLayoutManager()
        binding.movieRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.movieRecyclerView.adapter = movieAdapter
        binding.movieRecyclerView.layoutManager = AutoLayoutManager()
        binding.travelRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.travelRecyclerView.adapter = travelAdapter
        binding.travelRecyclerView.layoutManager = AutoLayoutManager()
        binding.bookRecyclerView.addItemDecoration(TagItemDecoration(space, space, space, space))
        binding.bookRecyclerView.adapter = bookAdapter
        binding.bookRecyclerView.layoutManager = AutoLayoutManager()

    }

    private fun initData() {
        // Each new list from the view model replaces that category's adapter contents; LiveData
        // delivers only while this activity is at least started.
        viewModel.sportTags.observe(this, Observer {
            sportAdapter.update(it)
        })

        viewModel.foodTags.observe(this, Observer {
            foodAdapter.update(it)
        })

        viewModel.musicTags.observe(this, Observer {
            musicAdapter.update(it)
        })

        viewModel.movieTags.observe(this, Observer {
            movieAdapter.update(it)
        })

        viewModel.travelTags.observe(this, Observer {
            travelAdapter.update(it)
        })

        viewModel.bookTags.observe(this, Observer {
            bookAdapter.update(it)
        })

        // Only a true result closes the screen; false leaves it open with the current selections.
        viewModel.updateResult.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        // Loading starts after every observer is registered, so each category's first list reaches
        // its adapter.
        viewModel.loadHobbies();
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, true, -0x1)
    }

    /**
     * The field is set when the activity is constructed, before initView passes it to an adapter.
     * It reads sportAdapter only when a tag is tapped, by which time that adapter has been
     * assigned.
     */
    private val sportClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            // The selection flag is stored on the item object the adapter passed in, not kept
            // here, so the item itself holds the selected state.
            item.isSelected = !item.isSelected
            // notifyItemChanged rebinds just this row, so the other tags keep their state and
            // layout.
            sportAdapter.notifyItemChanged(position)
        }

    }

    private val foodClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            item.isSelected = !item.isSelected
            foodAdapter.notifyItemChanged(position)
        }

    }

    private val musicClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            item.isSelected = !item.isSelected
            musicAdapter.notifyItemChanged(position)
        }

    }

    private val movieClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            item.isSelected = !item.isSelected
            movieAdapter.notifyItemChanged(position)
        }

    }

    private val travelClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            item.isSelected = !item.isSelected
            travelAdapter.notifyItemChanged(position)
        }

    }

    private val bookClickListener = object : ProfileTagClickListener {
        override fun onClickTag(position: Int, item: ProfileTagItem) {
            item.isSelected = !item.isSelected
            bookAdapter.notifyItemChanged(position)
        }

    }
}
