package app.camera;

/**
 * 相机状态回调：CameraController.setState 在主线程上报新的状态（0 已释放，1 打开中，2 已打开）
 */
public interface StateListener {

    void setRunState(CameraController controller, int state);
}
