/*
 * Dispatches numbered messages on message.what. Code 0 refreshes the item adapter and EPG info,
 * codes 1 and 6 start playback of a list position, codes 4 and 5 load a genre's items once its 250
 * ms selection delay passes, and code 7 keeps a two-second tick alive. The selection listeners
 * remove pending copies before posting codes 2 to 5, so after quick scrolling only the last
 * selection is queued. The playback branches read the player option from MediaConfig again for
 * each comparison, and the three built-in engines record the started URL in the first
 * ChannelRegistry entry.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

import com.qualevik.quasar.data.ChannelListHolder;
import com.qualevik.quasar.media.MediaConfig;

import java.util.List;

final class PlaybackHandler extends Handler {
    final SubtitleVodPlayerLauncher owner;

    PlaybackHandler(SubtitleVodPlayerLauncher subtitleVodPlayerLauncher) {
        this.owner = subtitleVodPlayerLauncher;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // arg2 carries an item id; the EPG panel is updated only if it still matches the
                // item at itemIndex, so a reply for an item the user has moved past just refreshes
                // the adapter.
                int i3 = message.arg2;
                // Guards the lookup at itemIndex: with an empty itemList, or when the selected
                // item has no programs, the message is dropped.
                if (this.owner.itemList.size() != 0 && this.owner.itemList.get(this.owner.itemIndex).programs.size() != 0) {
                    if (this.owner.itemAdapter != null) {
                        this.owner.itemAdapter.notifyDataSetChanged();
                    }
                    if (String.valueOf(i3).equals(this.owner.itemList.get(this.owner.itemIndex).id)) {
                        this.owner.updateEpgInfo(this.owner.itemList.get(this.owner.itemIndex));
                    }
                }
                break;
            case 1:
                // arg1 is the list position, arg2 == 1 selects channels, otherwise VOD
                int i4 = message.arg1;
                if (message.arg2 == 1) {
                    // Bounds check before playback: a null or empty list, or a position at or past
                    // the end, plays nothing; for example, position 5 on a 5-item list is skipped.
                    if (!(this.owner.itemList == null || this.owner.itemList.size() == 0 || this.owner.itemList.size() <= i4)) {
                        String str = this.owner.itemList.get(i4).url;
                        // INTERNAL, DAONPLAYER and INTER_EXTERNAL share one path: a three-argument
                        // play with a null subtitle for channels, then state 1 and the URL stored
                        // on registry entry 0.
                        if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(this.owner.itemList.get(i4).name, str, null);
                            }
                            // Registry entry 0 is written whether or not playerController exists,
                            // and getChannels() must hold at least one entry here.
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.DAONPLAYER) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(this.owner.itemList.get(i4).name, str, null);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTER_EXTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(this.owner.itemList.get(i4).name, str, null);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str;
                        } else if ((MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.MXPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.VLCPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.OTHERSPLAYER) && SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(this.owner.itemList.get(i4).name, str);
                        }
                    }
                } else if (!(this.owner.vodList == null || this.owner.vodList.size() == 0 || this.owner.vodList.size() <= i4)) {
                    String str2 = this.owner.vodList.get(i4).url;
                    if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTERNAL) {
                        if (SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(this.owner.vodList.get(i4).name, str2, this.owner.vodList.get(i4).subtitle);
                        }
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).url = str2;
                    } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.DAONPLAYER) {
                        if (SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(this.owner.vodList.get(i4).name, str2, this.owner.vodList.get(i4).subtitle);
                        }
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).url = str2;
                    } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTER_EXTERNAL) {
                        if (SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(this.owner.vodList.get(i4).name, str2, this.owner.vodList.get(i4).subtitle);
                        }
                        ChannelRegistry.getChannels().get(0).state = 1;
                        ChannelRegistry.getChannels().get(0).url = str2;
                    } else if ((MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.MXPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.VLCPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.OTHERSPLAYER) && SubtitleVodPlayerLauncher.playerController != null) {
                        SubtitleVodPlayerLauncher.playerController.play(this.owner.vodList.get(i4).name, str2);
                    }
                }
                break;
            case 2:
                if (this.owner.itemList.size() == 0) {
                }
                break;
            case 3:
                if (this.owner.vodList.size() == 0) {
                }
                break;
            case 4:
                // Load only if the selected genre has not changed while the message was pending
                int i9 = message.arg1;
                int i10 = message.arg2;
                // Turns -1 back into "*", the all-genres id, reversing the encoding done by
                // SubItvItemSelectedListener; for example, arg2 12 becomes "12".
                String str3 = i10 == -1 ? "*" : String.valueOf(i10);
                // arg1 must be a valid genreList position and the id must still equal the genre at
                // iptvGenreIndex; if another genre was selected during the delay, the ids differ
                // and nothing loads.
                if (i9 >= 0 && i9 <= this.owner.genreList.size() - 1 && str3.equals(this.owner.genreList.get(this.owner.iptvGenreIndex).id)) {
                    this.owner.loadItems(ContentType.SUBITV, "0", this.owner.genreList.get(this.owner.iptvGenreIndex).id);
                    return;
                }
                return;
            case 5:
                // Mirrors case 4 for the VOD genre list: the id is compared with vodGenreList at
                // vodGenreIndex, and SUBVOD items are loaded on a match.
                int i11 = message.arg1;
                int i12 = message.arg2;
                String str4 = i12 == -1 ? "*" : String.valueOf(i12);
                if (i11 >= 0 && i11 <= this.owner.vodGenreList.size() - 1 && str4.equals(this.owner.vodGenreList.get(this.owner.vodGenreIndex).id)) {
                    this.owner.loadItems(ContentType.SUBVOD, "0", this.owner.vodGenreList.get(this.owner.vodGenreIndex).id);
                    return;
                }
                return;
            case 6:
                int i13 = message.arg1;
                // Works like case 1 but takes its lists from ChannelListHolder instead of the
                // launcher: arg2 == 1 plays a live channel with a null subtitle, and any other
                // value plays a VOD item with its subtitle.
                if (message.arg2 == 1) {
                    String str5 = null;
                    List<Channel> channelList = ChannelListHolder.getLiveChannels();
                    // The same bounds rule applies: a null list, an empty list or a position at or
                    // past the end leaves str5 null and plays nothing.
                    if (!(channelList == null || channelList.size() == 0 || channelList.size() <= i13)) {
                        str5 = channelList.get(i13).url;
                        if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(channelList.get(i13).name, str5, null);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str5;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.DAONPLAYER) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(channelList.get(i13).name, str5, null);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str5;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTER_EXTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(channelList.get(i13).name, str5, null);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str5;
                        } else if ((MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.MXPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.VLCPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.OTHERSPLAYER) && SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(channelList.get(i13).name, str5);
                        }
                    }
                } else {
                    String str6 = null;
                    List<VodItem> vodItemList = ChannelListHolder.getVodItems();
                    // For example, position 3 on a three-item VOD list fails the size check and
                    // nothing is played or recorded.
                    if (!(vodItemList == null || vodItemList.size() == 0 || vodItemList.size() <= i13)) {
                        str6 = vodItemList.get(i13).url;
                        if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(vodItemList.get(i13).name, str6, vodItemList.get(i13).subtitle);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str6;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.DAONPLAYER) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(vodItemList.get(i13).name, str6, vodItemList.get(i13).subtitle);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str6;
                        } else if (MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.INTER_EXTERNAL) {
                            if (SubtitleVodPlayerLauncher.playerController != null) {
                                SubtitleVodPlayerLauncher.playerController.play(vodItemList.get(i13).name, str6, vodItemList.get(i13).subtitle);
                            }
                            ChannelRegistry.getChannels().get(0).state = 1;
                            ChannelRegistry.getChannels().get(0).url = str6;
                        } else if ((MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.MXPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.VLCPLAYER || MediaConfig.loadPlayerOption(this.owner.context) == PlayerEngine.OTHERSPLAYER) && SubtitleVodPlayerLauncher.playerController != null) {
                            SubtitleVodPlayerLauncher.playerController.play(vodItemList.get(i13).name, str6);
                        }
                    }
                }
                break;
            case 7:
                // Re-posts itself every two seconds
                // Each tick schedules the next one 2000 ms later. Once started, it continues until
                // message 7 is removed from the queue.
                this.owner.messageHandler.sendEmptyMessageDelayed(7, 2000L);
                break;
        }
    }
}
