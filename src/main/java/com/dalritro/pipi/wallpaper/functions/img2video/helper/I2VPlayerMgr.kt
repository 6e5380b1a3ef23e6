/*
 * Plays one looping video URL through ExoPlayer, reading it through a disk cache that all
 * instances share and that fills over HTTP. Construction builds the cache-backed data source
 * factory, and playVideo registers with the lifecycle, drops any earlier player and prepares a new
 * one. Playback runs only when three flags agree: the player is ready, the caller wants play, and
 * the lifecycle is resumed. Every event that changes a flag goes through updatePlayback. Lifecycle
 * destroy releases the player, and playback errors go to errorListener.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import unnamed.Logger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import unnamed.StringCrypto
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * I2V播放管理器
 */
class I2VPlayerMgr(private val context: Context, private val lifecycle: Lifecycle) : LifecycleEventObserver {
    companion object {
        /**
         * One cache for the whole process, shared by every manager, created lazily by
         * getOrCreateCache and dropped by clearCache.
         */
        private var cache: SimpleCache? = null
        private val logTag: String = StringCrypto.decrypt("")
        /**
         * Release runs on the IO dispatcher and the field is nulled inside that coroutine, so this
         * returns before the release has finished.
         */
        fun clearCache() {
            cache?.let { simpleCache ->
                CoroutineScope(Dispatchers.IO).launch {
                    simpleCache.release()
                    cache = null
                }
            }
        }
        /**
         * Synchronized so that concurrent first callers build only one SimpleCache over the same
         * directory.
         */
        @Synchronized
        fun getOrCreateCache(context: Context): SimpleCache {
            if (cache == null) {
                val cacheDir = File(context.cacheDir, StringCrypto.decrypt(""))
                if (!cacheDir.exists()) cacheDir.mkdirs()
                // 缓存容量100MB
                val evictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L) 
                val databaseProvider = StandaloneDatabaseProvider(context)
                cache = SimpleCache(cacheDir, evictor, databaseProvider)
            }
            return cache!!
        }
    }

    private var player: ExoPlayer? = null
    /**
     * Caller intent, set by play and pause and captured from the player on release.
     */
    private var playWhenReady = true
    private var playbackPosition = 0L
    private var currentWindowIndex = 0
    /**
     * True only from STATE_READY until the next STATE_BUFFERING.
     */
    private var isReady = false
    /**
     * Starts true, so playback can begin before any lifecycle event arrives.
     */
    private var isResumed = true
    /**
     * Assigned in init, before any method can read it.
     */
    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    var errorListener: PlayerErrorListener? = null
        set

    interface PlayerErrorListener {
        fun onError()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Other states such as ENDED or IDLE leave isReady unchanged.
            when (state) {
                Player.STATE_READY -> {
                    Logger.d(logTag, StringCrypto.decrypt(""))
                    isReady = true
                    // Re-checks the flags so that a paused lifecycle or a caller pause stops the
                    // player that playVideo set to auto-start.
                    updatePlayback()
                }
                Player.STATE_BUFFERING -> {
                    Logger.d(logTag, StringCrypto.decrypt(""))
                    isReady = false
                }
            }
        }
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            errorListener?.onError()
        }
    }

    init {
        initCacheFactory()
    }

    /**
     * Single decision point: it plays only when all three flags are true and pauses otherwise;
     * with a null player both branches do nothing.
     */
    private fun updatePlayback() {
        if (isReady && playWhenReady && isResumed) {
            Logger.d(logTag, StringCrypto.decrypt(""))
            player?.play()
        } else {
            Logger.d(logTag, StringCrypto.decrypt(""))
            player?.pause()
        }
    }

    private fun releasePlayer() {
        // Saves position, item index and play intent, then removes the listener so the released
        // player sends no more callbacks.
        player?.let {
            playbackPosition = it.currentPosition
            currentWindowIndex = it.currentWindowIndex
            playWhenReady = it.playWhenReady
            it.removeListener(playerListener)
            it.release()
        }
        Logger.d(logTag, StringCrypto.decrypt(""))
        player = null
    }

    private fun initCacheFactory() {
        val simpleCache = getOrCreateCache(context)
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
        // FLAG_IGNORE_CACHE_ON_ERROR makes a request bypass the cache and read from upstream after
        // a cache read error.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    fun playVideo(playerView: StyledPlayerView, videoUrl: String) {
        // Lifecycle ignores re-adding an observer that is already registered, so repeated calls
        // are harmless.
        lifecycle.addObserver(this)
        // The previous player is released first, so each manager holds at most one ExoPlayer.
        releasePlayer()
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val exoPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        playerView.player = exoPlayer
        exoPlayer.volume = 1f
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.playWhenReady = true
        // The single item loops indefinitely.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()
        Logger.d(logTag, StringCrypto.decrypt(""))
        player = exoPlayer
    }

    fun play() {
        // Only changes intent; the actual start still waits for the ready and resumed flags.
        playWhenReady = true
        updatePlayback()
    }

    fun pause() {
        playWhenReady = false
        updatePlayback()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Logger.d(logTag, StringCrypto.decrypt(""))
                isResumed = false
                updatePlayback()
            }
            Lifecycle.Event.ON_RESUME -> {
                Logger.d(logTag, StringCrypto.decrypt(""))
                isResumed = true
                updatePlayback()
            }
            Lifecycle.Event.ON_DESTROY -> {
                Logger.d(logTag, StringCrypto.decrypt(""))
                // Frees the player; a later playVideo builds a new one.
                releasePlayer()
            }
            else -> Unit
        }
    }
}
