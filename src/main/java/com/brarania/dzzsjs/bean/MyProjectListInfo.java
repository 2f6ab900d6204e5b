package com.brarania.dzzsjs.bean;

import com.brarania.dzzsjs.ui.adapter.MyProjectManagerAdapter;

import java.util.List;

/**
 * 我的项目列表，按项目类型分组，每项带是否选中
 */
public class MyProjectListInfo extends BaseInfo {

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
		 * A MyProjectManagerAdapter.Base, so the entries go into the adapter's list next to its
		 * title rows.
		 */
		public static class ListEntity extends MyProjectManagerAdapter.Base {
			private String projectId;
			private String name;
			/**
			 * Minutes.
			 */
			private String during;
			private String price;
			/**
			 * 1 selected, 0 not. Boxed: callers unbox it, so it must come with every entry.
			 */
			private Integer isSelect;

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

			public Integer getIsSelect() {
				return isSelect;
			}

			public void setIsSelect(Integer isSelect) {
				this.isSelect = isSelect;
			}
		}
	}
}
