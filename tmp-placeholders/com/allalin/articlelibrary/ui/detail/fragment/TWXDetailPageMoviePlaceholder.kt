// TEMPORARY placeholder until issue 11 merge.
package com.allalin.articlelibrary.ui.detail.fragment

import com.allalin.articlelibrary.data.room.models.TWXCollection
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle
import com.allalin.articlelibrary.data.room.models.TWXProject

class TWXDetailPageMovie : TWXDetailPage() {
    companion object {
        fun newInstance(position: Int, project: TWXProject, collection: TWXCollection?, style: TWXCollectionStyle?, id: String?, page: Int, ids: List<String>) =
            withArguments(TWXDetailPageMovie(), position, project, collection, style, id, page, ids as ArrayList<String>)
    }
}
