// Stand-in for androidx ActivityResultCallback: receives the parsed result of a launched activity.
package androidx.activity.result;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
