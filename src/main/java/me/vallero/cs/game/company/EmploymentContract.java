/*
 * Holds the terms of one citizen's employment in one company: rank, salary, length in days,
 * manager and the starting day. It works out the contract's age and the days remaining from the
 * simulator's current day. IDs come from a static counter shared by every instance, and the two
 * shorter constructors draw from that counter.
 */
package me.vallero.cs.game.company;

import me.vallero.cs.CitySimulator;
import me.vallero.cs.game.citizen.Citizen;
import me.vallero.cs.game.company.Company.Rank;

public class EmploymentContract {
  /**
   * The shorter constructors take the current value and then increment it. The full constructor
   * leaves the counter untouched, so contracts built with explicit IDs do not advance it.
   */
  public static int lastContractId = 1;

  private int id;
  private Company company;
  private Citizen employee;
  private Rank rank;
  private int salary;
  /**
   * The duration is counted in simulator days from the start day in date.
   */
  private int duration; // (in days)
  private Citizen manager;
  /**
   * This is a day number taken from CitySimulator.getCurrentDay(), not a calendar date.
   */
  private int date;

  public EmploymentContract(Company company, Citizen employee, Rank rank) {
    // The defaults are salary 0, a duration of 1 day, the employee acting as their own manager,
    // and the current day as the start.
    this(lastContractId++, company, employee, rank, 0, 1, employee, CitySimulator.getInstance().getCurrentDay());
  }

  public EmploymentContract(Company company, Citizen employee, Rank rank, int salary, int duration, Citizen manager, int date) {
    this(lastContractId++, company, employee, rank, salary, duration, manager, date);
  }

  public EmploymentContract(int id, Company company, Citizen employee, Rank rank, int salary, int duration,
    Citizen manager, int date) {
    this.id = id;
    this.company = company;
    this.employee = employee;
    this.rank = rank;
    this.salary = salary;
    this.duration = duration;
    this.manager = manager;
    this.date = date;
  }

  public int getContractEnd() {
    // Example: started on day 10 with a duration of 30; on day 25 the age is 15, so this returns
    // 15. Once the duration has passed, the result is negative.
    return duration - getAge();
  }

  public int getAge() {
    // This is the number of whole simulator days since the start day, and it is 0 on the starting
    // day itself.
    return CitySimulator.getInstance().getCurrentDay() - date;
  }

  public int getId() {
    return id;
  }

  public Company getCompany() {
    return company;
  }

  public Citizen getEmployee() {
    return employee;
  }

  public Rank getRank() {
    return rank;
  }

  public int getSalary() {
    return salary;
  }

  public int getDuration() {
    return duration;
  }

  public Citizen getManager() {
    return manager;
  }

  public int getDate() {
    return date;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setCompany(Company company) {
    this.company = company;
  }

  public void setEmployee(Citizen employee) {
    this.employee = employee;
  }

  public void setRank(Rank rank) {
    this.rank = rank;
  }

  public void setSalary(int salary) {
    this.salary = salary;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setManager(Citizen manager) {
    this.manager = manager;
  }

  public void setDate(int date) {
    this.date = date;
  }
}
