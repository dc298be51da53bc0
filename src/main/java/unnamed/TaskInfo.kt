package unnamed

class TaskInfo {

    // 任务类型
    @jy("type")
    var taskType: Int? = null
        /**
         * Setters are private, so other code can only read these values.
         */
        private set
    // 任务是否完成
    @jy("finish")
    var finished = false
        private set
    // 任务提示
    @jy("title")
    var title: String? = null
        private set
}
