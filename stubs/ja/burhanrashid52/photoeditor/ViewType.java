package ja.burhanrashid52.photoeditor;

/** Stand-in for the PhotoEditor library's ViewType: here only brush strokes are added to the editor. */
public enum ViewType {
    BRUSH_DRAWING
}
