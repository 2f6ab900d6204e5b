package com.brarania.dzzsjs.bean;

import com.brarania.dzzsjs.ui.adapter.ProjectManagerAdapter;

import java.util.List;

/**
 * 店家项目列表，按项目类型分组
 */
public class LeaderProjectListInfo extends BaseInfo {

	private List<ProjectListEntity> projectList;

	public List<ProjectListEntity> getProjectList() {
		return projectList;
	}

	public static class ProjectListEntity {
		/**
		 * The group's title (the project type).
		 */
		private String name;
		private List<ListEntity> list;

		public String getName() {
			return name;
		}

		public List<ListEntity> getList() {
			return list;
		}

		/**
		 * A ProjectManagerAdapter.Base, so the entries go into the adapter's list next to its
		 * title rows.
		 */
		public static class ListEntity extends ProjectManagerAdapter.Base {
			private String projectId;
			private String name;
			/**
			 * Minutes.
			 */
			private String during;
			private String price;

			public String getProjectId() {
				return projectId;
			}

			public String getName() {
				return name;
			}

			public String getDuring() {
				return during;
			}

			public String getPrice() {
				return price;
			}
		}
	}
}
