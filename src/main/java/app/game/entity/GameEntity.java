/*
 * Room row for the game table, holding catalog fields plus per-user state: play and download
 * timestamps, a favorite flag and a local file path. Most members are plain accessors. url is
 * computed in memory from title and never stored. resolveFetchLink builds a download address from
 * PlatformSettings: first its password lookup, then its link mode, then host plus downloadLink.
 */
package app.game.entity;

import app.dialog.FileUtils;
import app.dialog.PlatformSettings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "game")
public class GameEntity {

    @ColumnInfo(name = "title")
    public String title;

    /**
     * uuu_id is the primary key that every DAO update targets; it must be non-null.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "uuu_id")
    public String uuid;

    /**
     * It is not a column, so rows loaded by Room leave it null until setTitle or buildUrlFromTitle
     * runs.
     */
    @Ignore
    public String url;

    /**
     * The column name is spelled conver, and DAO queries must use that name rather than cover.
     */
    @ColumnInfo(name = "conver")
    public String cover;

    @ColumnInfo(name = "console")
    public String console;

    @ColumnInfo(name = "file_size")
    public String fileSize;

    @ColumnInfo(name = "region")
    public String region;

    @ColumnInfo(name = "genre")
    public String genre;

    @ColumnInfo(name = "game_pwd")
    public String password;

    @ColumnInfo(name = "download_link")
    public String downloadLink;

    @ColumnInfo(name = "fetch_link")
    public String fetchLink;

    @ColumnInfo(name = "file_name")
    public String fileName;

    @ColumnInfo(name = "real_game_file")
    public String realGameFile;

    /**
     * Values above 2 mean played, matching the DAO filters; 0 means never played or reset.
     */
    @ColumnInfo(name = "last_play_time_stamp")
    public long lastPlayTime;

    @ColumnInfo(name = "download_time_stamp")
    public long downloadTime;

    @ColumnInfo(name = "is_fav")
    public boolean favorite;

    @ColumnInfo(name = "content")
    public String content;

    /**
     * This returns null unless a title was set through setTitle or buildUrlFromTitle was called.
     */
    public String getUrl() {
        return url;
    }

    public String getConsole() {
        return console;
    }

    public String getContent() {
        return content;
    }

    public String getFormattedDownloadLink() {
        return FileUtils.getPathFromLastSlash(downloadLink);
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFetchLink() {
        return fetchLink;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getDownloadLinkExtension() {
        return FileUtils.getFileExtension(downloadLink);
    }

    public String getGenre() {
        return genre;
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public String getCover() {

        return cover;
    }

    /**
     * Order matters: a non-empty lookup by password wins, then the builder chosen by linkMode. Any
     * mode other than 22 or 33 skips both builders. An empty or null result falls back to gameHost
     * plus downloadLink.
     */
    public String resolveFetchLink() {

        String link;

        link = PlatformSettings.lookupLink(password);
        if (!TextUtils.isEmpty(link)) {
            return link;
        }

        if(PlatformSettings.linkMode == 22){
            link = PlatformSettings.buildLink(console, password);
        }
        else if(PlatformSettings.linkMode == 33){
            link = PlatformSettings.buildAltLink(console, password);
        }

        if(TextUtils.isEmpty(link)){
            link = PlatformSettings.gameHost + downloadLink;
        }

        return link;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public String getRealGameFile() {
        return realGameFile;
    }

    public String getRegion() {
        return region;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only console, uuid and fetchLink are checked; title, downloadLink and the timestamps may be
     * empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(console) && !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(fetchLink);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConsole(String console) {
        this.console = console;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFetchLink(String fetchLink) {
        this.fetchLink = fetchLink;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Example: the title "Super Game (USA, Rev 1)" loses its parentheses and commas, becoming
     * "Super Game USA Rev 1". Spaces then become hyphens and the text is lowercased to
     * "super-game-usa-rev-1" before the fixed site prefix is added. title must be non-null, and
     * lowercasing uses the default locale.
     */
    public void buildUrlFromTitle() {
        this.url = this.title.replace("(", "");
        this.url = this.url.replace(")", "");
        this.url = this.url.replace(",", "");
        this.url = this.url.replace(" ", "-");
        this.url = this.url.toLowerCase();
        this.url = "https://www.gorser.com/" + this.url;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    public void setRealGameFile(String realGameFile) {
        this.realGameFile = realGameFile;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStartBy(String startBy) {
    }

    public void setFavTime(long favTime) {
    }

    /**
     * Setting the title recomputes url at once, so the two stay in step for objects built through
     * this setter.
     */
    public void setTitle(String title) {
        this.title = title;
        buildUrlFromTitle();
    }

    public void setViewCount(long viewCount) {

    }
}
