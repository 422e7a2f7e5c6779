/*
 * Holds the generic List<LiveMusicCacheEntity> type for parsing the music cache.
 */
package com.quatatec.get.live.activity

import com.common.im.model.LiveMusicCacheEntity
import com.google.gson.reflect.TypeToken

internal class MusicListTypeToken : TypeToken<List<LiveMusicCacheEntity>>()
