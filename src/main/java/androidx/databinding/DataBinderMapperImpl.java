/*
 * Adds the app module's generated binding mapper to the merged data-binding mapper when it is
 * built.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalretia.retro_video_game.DataBinderMapperImpl());
  }
}
