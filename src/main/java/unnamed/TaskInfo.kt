/*
 * Fastjson model mapping the type, finish and title keys onto read-only properties; finished keeps
 * false when the key is absent.
 */
package unnamed

import com.alibaba.fastjson.annotation.JSONField

class TaskInfo {

    // 任务类型
    @JSONField(name = "type")
    var taskType: Int? = null
        private set
    // 任务是否完成
    @JSONField(name = "finish")
    var finished = false
        private set
    // 任务提示
    @JSONField(name = "title")
    var title: String? = null
        private set
}
